/*
 * Loads the quote categories for the collector of a flow built by QuoteDeps, and sends the device
 * time zone as request parameters. Before the request, the time zone is also reported to analytics
 * as profile properties, at most until a preference flag records a successful send. The collector
 * then gets loading, followed by success or an error.
 */
package app.account

import com.talreria.android.R
import com.talreria.android.data.model.MetaObject
import com.talreria.android.data.model.QuotesCategoryObject
import com.talreria.android.presentation.util.parsing.Resource
import com.talreria.android.presentation.util.parsing.retroFitError
import java.io.IOException
import java.util.HashMap
import java.util.TimeZone
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import retrofit2.HttpException

class QuoteCategoriesFetch(private val deps: QuoteDeps) {
    suspend operator fun invoke(collector: FlowCollector<Resource<MetaObject<QuotesCategoryObject>>>) {
        try {
            val hashMap = HashMap<String, Any?>()

            // Attach the device time zone and report it to analytics only once
            try {
                val tz = TimeZone.getDefault()
                // getDisplayName(true, SHORT) gives the zone's short daylight-saving name, while
                // tz.id gives its region id; both are sent to the server and to analytics.
                val tzName = tz.getDisplayName(true, TimeZone.SHORT).toString()
                hashMap["timezone"] = tzName
                hashMap["timezoneId"] = tz.id

                if (!deps.preferenceHelper.getIsTimezoneEventSent()) {
                    try {
                        deps.analyticsUtil.sendProfileProperties(
                            mapOf(
                                "Time Zone Time" to tzName,
                                "Time Zone Area" to tz.id
                            )
                        )
                        // The flag is set only after sendProfileProperties returns without
                        // throwing, so a failed send leaves it false and is tried again on the
                        // next fetch.
                        deps.preferenceHelper.setIsTimezoneEventSent(true)
                    } catch (e: Exception) {
                    }
                }
            } catch (e: Exception) {
                Logger.v()
            }

            // Any time zone failure was caught above, so the request still goes out, carrying
            // whichever of the two entries were already put into hashMap.
            collector.emit(Resource.loading())
            val result = deps.repository.getQuoteCategories(hashMap)
            if (result.isSuccessful) {
                result.body()?.let { data ->
                    collector.emit(Resource.success(data))
                } ?: collector.emit(Resource.error(R.string.toast_something_went_wrong))
            } else {
                collector.emit(Resource.error(result.retroFitError()))
            }
        } catch (e: HttpException) {
            collector.emit(Resource.error(R.string.receive_error))
        } catch (e: IOException) {
            collector.emit(Resource.error(R.string.receive_error))
        } catch (e: Exception) {
            // Rethrown so that cancelling the collecting coroutine is not reported as a receive
            // error.
            if (e is CancellationException) throw e
            collector.emit(Resource.error(R.string.receive_error))
        }
    }
}
