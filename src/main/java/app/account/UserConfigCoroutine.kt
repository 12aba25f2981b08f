/*
 * Loads the user configuration through UserConfigRepoHolder's repository and reports it as
 * Resource<Any> values to the collector it is given, with one instance for each collection of the
 * holder's flow. Loading is emitted before the call, and a non-null body becomes success.
 */
package app.account

import com.talreria.android.R
import com.talreria.android.presentation.util.parsing.Resource
import com.talreria.android.presentation.util.parsing.retroFitError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException
import java.io.IOException

/**
 * Emits Resource<Any> with MetaObject as body when data is fetched successfully
 */
class UserConfigCoroutine(private val holder: UserConfigRepoHolder) {
    suspend operator fun invoke(emit: FlowCollector<Resource<Any>>) {
        try {
            emit.emit(Resource.loading())
            
            val response = holder.repository.getUserConfigData()
            
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    emit.emit(Resource.success(body))
                } else {
                    // A successful response with a null body still counts as an error, using a
                    // fixed string resource id.
                    emit.emit(Resource.error<Any>(R.string.error_please_try_again))
                }
            } else {
                emit.emit(Resource.error<Any>(retroFitError(response)))
            }
            
        } catch (e: HttpException) {
            // Exceptions are reported with a generic string resource id
            emit.emit(Resource.error<Any>(R.string.error_msg_something_went_wrong))
        } catch (e: IOException) {
            emit.emit(Resource.error<Any>(R.string.error_msg_something_went_wrong))
        } catch (e: Exception) {
            // Cancellation must propagate to stop the collecting coroutine, so it is kept out of
            // the generic error.
            if (e is CancellationException) throw e
            emit.emit(Resource.error<Any>(R.string.error_msg_something_went_wrong))
        }
    }
}
