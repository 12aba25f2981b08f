/*
 * Sends one membership order request for a plan and streams its progress to a flow collector.
 * OrderCreator runs it inside its flow builder, so each collection of that flow sends a new
 * request. The collector gets a loading state first. It then gets a success carrying the response
 * body, or an error holding a string resource or the parsed error of a failed response.
 */
package app.account

import logging.LoggerHolder
import com.talreria.android.R
import com.talreria.android.data.model.MembershipPaymentOrderData
import com.talreria.android.presentation.util.parsing.Resource
import com.talreria.android.presentation.util.parsing.retroFitError
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

class MembershipOrderCall(
    private val premiumPlanId: Long,
    private val paymentSource: String?,
    private val orderCreator: OrderCreator
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<MembershipPaymentOrderData>?>) {
        try {
            val dataHashMap = hashMapOf(
                Pair<String, Any?>("premiumPlanId", premiumPlanId)
            )
            // A null payment source leaves the key out of the request body instead of sending it
            // as null.
            paymentSource?.let { dataHashMap.put("paymentSource", it) }
            collector.emit(Resource.loading())

            val response = orderCreator.repository.createOrder(dataHashMap)

            if (response.isSuccessful) {
                val apiResponse = response.body()
                if (apiResponse != null) {
                    collector.emit(Resource.success(apiResponse))
                } else {
                    collector.emit(Resource.error(R.string.bad_request))
                }
            } else {
                collector.emit(Resource.error(retroFitError(response)))
            }
        } catch (e: HttpException) {
            LoggerHolder.verbose(e)
            collector.emit(Resource.error(R.string.network_error))
        } catch (e: IOException) {
            LoggerHolder.verbose(e)
            collector.emit(Resource.error(R.string.network_error))
        } catch (exception: Exception) {
            // CancellationException is also an Exception, so it is rethrown here to let the
            // coroutine stop instead of emitting a network error.
            if (exception is CancellationException) throw exception
            LoggerHolder.verbose(exception)
            collector.emit(Resource.error(R.string.network_error))
        }
    }
}
