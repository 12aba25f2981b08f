/*
 * Loads the membership payment plans for one source and reports them to a flow collector as
 * loading, then success or error. The query map carries only the source key. A null body on a
 * successful status maps to one fixed string resource, and each thrown exception other than
 * cancellation maps to another. A non-success status is turned into an error through retroFitError
 * on the response.
 */
package app.account

import com.talreria.android.R
import com.talreria.android.data.model.MembershipDetailsData
import com.talreria.android.presentation.util.parsing.Resource
import com.talreria.android.presentation.util.parsing.retroFitError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException
import retrofit2.HttpException

class FetchPaymentPlans(
    private val source: String,
    private val dependencies: PaymentPlanDependencies
) {
    suspend operator fun invoke(emitter: FlowCollector<Resource<MembershipDetailsData>>) {
        try {
            val map = hashMapOf<String, Any?>()
            map["source"] = source
            // Loading is emitted before the repository is read, so even a request that throws
            // shows a loading step first.
            emitter.emit(Resource.loading())
            val repository = dependencies.repository
            val response = repository.getPaymentPlans(map)
            if (response.raw().isSuccessful) {
                val data = response.body()
                if (data != null) {
                    emitter.emit(Resource.success(data))
                } else {
                    emitter.emit(Resource.error(R.string.something_went_wrong))
                }
            } else {
                emitter.emit(Resource.error(response.retroFitError()))
            }
        } catch (exception: HttpException) {
            emitter.emit(Resource.error(R.string.error_msg_something_went_wrong))
        } catch (exception: IOException) {
            emitter.emit(Resource.error(R.string.error_msg_something_went_wrong))
        } catch (exception: Exception) {
            // Cancellation is rethrown rather than reported, so the collector's coroutine stops as
            // requested.
            if (exception is CancellationException) throw exception
            emitter.emit(Resource.error(R.string.error_msg_something_went_wrong))
        }
    }
}
