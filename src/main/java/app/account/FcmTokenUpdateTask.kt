/*
 * Sends the device's FCM token to the server through the holder's repository and reports progress
 * to a flow collector as Resource values. FcmRepositoryHolder builds a flow and passes its
 * collector in, so loading is emitted first and then a success or an error. Every failure except
 * cancellation becomes an error value rather than an exception.
 */
package app.account

import com.talreria.android.R
import com.talreria.android.data.model.FcmData
import com.talreria.android.presentation.util.parsing.Resource
import com.talreria.android.presentation.util.parsing.retroFitError
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

// Helper class for FCM token update
class FcmTokenUpdateTask(
    private val fcmToken: String,
    private val holder: FcmRepositoryHolder
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<FcmData>>) {
        try {

            // Values are typed Any? so the map matches what updateFcmToken accepts.
            val map = hashMapOf<String, Any?>(
                Pair("fcmToken", fcmToken),
                Pair("appVersion", "1.6.0")
            )

            val shortText = "true"
            // Lowercasing gives the key "value", so the request carries three entries: fcmToken,
            // appVersion and value.
            val shortKey = "Value".lowercase()
            map[shortKey] = shortText

            // Emitted before the suspending network call so observers can show progress while it
            // runs.
            collector.emit(Resource.loading())

            val response = holder.repository.updateFcmToken(map)

            if (response.isSuccessful) {
                // A successful response with a null body is reported as no_data, not as success.
                response.body()?.let { data ->
                    collector.emit(
                        Resource.success(
                            data
                        )
                    )
                } ?: collector.emit(Resource.error(R.string.no_data))
            } else {
                collector.emit(
                    Resource.error(
                        retroFitError(response)
                    )
                )
            }
        } catch (e: HttpException) {
            collector.emit(Resource.error(R.string.no_internet))
        } catch (e: IOException) {
            collector.emit(Resource.error(R.string.no_internet))
        } catch (e: Exception) {
            // CancellationException is an Exception, so without this rethrow a cancelled
            // collection would be reported as a network error.
            if (e is CancellationException) throw e
            collector.emit(Resource.error(R.string.no_internet))
        }
    }
}
