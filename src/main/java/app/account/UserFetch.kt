/*
 * Fetches one user by id for a flow built by UserDeps. It emits loading, then the body as success,
 * or an error when the call fails, returns no body or throws.
 */
package app.account

import com.talreria.android.R
import com.talreria.android.data.model.MetaObject
import com.talreria.android.data.model.User
import com.talreria.android.presentation.util.parsing.Resource
import com.talreria.android.presentation.util.parsing.retroFitError
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

class UserFetch(private val deps: UserDeps, private val userId: String) {
    suspend operator fun invoke(collector: FlowCollector<Resource<MetaObject<User>>>) {
        try {
            val hashMap = hashMapOf<String, Any?>()
            collector.emit(Resource.loading())
            val result = deps.repository.getUserById(userId, hashMap)
            if (result.isSuccessful) {
                result.body()?.let { data ->
                    collector.emit(Resource.success(data))
                } ?: collector.emit(Resource.error(R.string.toast_something_went_wrong))
            } else {
                // A response outside 2xx is turned into an error by retroFitError, while a 2xx
                // response with no body gets the generic string resource instead.
                collector.emit(Resource.error(result.retroFitError()))
            }
        } catch (e: HttpException) {
            collector.emit(Resource.error(R.string.receive_error))
        } catch (e: IOException) {
            collector.emit(Resource.error(R.string.receive_error))
        } catch (e: Exception) {
            // Rethrown so that coroutine cancellation still propagates rather than becoming an
            // error value.
            if (e is CancellationException) throw e
            collector.emit(Resource.error(R.string.receive_error))
        }
    }
}
