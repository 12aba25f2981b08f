/*
 * Turns one payment-status request into a stream of Resource values. PaymentDeps creates this
 * object inside a flow builder and passes in the builder's collector. The collector first gets
 * loading, then either success with the response body or an error.
 */
package app.account

import com.talreria.android.R
import com.talreria.android.data.model.MembershipPaymentStatusData
import com.talreria.android.presentation.util.parsing.Resource
import com.talreria.android.presentation.util.parsing.retroFitError
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

class PaymentStatusFetch(private val deps: PaymentDeps, private val paymentId: String) {
    suspend operator fun invoke(collector: FlowCollector<Resource<MembershipPaymentStatusData>>) {
        try {
            // Loading is emitted before the suspending request, so the collector can show progress
            // while the call runs.
            collector.emit(Resource.loading())
            val response = deps.repository.getPaymentStatus(paymentId, hashMapOf())
            if (response.isSuccessful) {
                response.body()?.let {
                    collector.emit(Resource.success(it))
                } ?: run {
                    collector.emit(Resource.error(R.string.toast_something_went_wrong))
                }
            } else {
                collector.emit(Resource.error(response.retroFitError()))
            }
        } catch (e: HttpException) {
            collector.emit(Resource.error(R.string.receive_error))
        } catch (e: IOException) {
            collector.emit(Resource.error(R.string.receive_error))
        } catch (e: Exception) {
            // CancellationException is neither an HttpException nor an IOException, so it reaches
            // this branch; rethrowing it lets coroutine cancellation proceed instead of becoming
            // an error value.
            if (e is CancellationException) throw e
            collector.emit(Resource.error(R.string.receive_error))
        }
    }
}
