/*
 * Sends one image enhancement request and reports its progress as Resource values to the collector
 * it is given. EnhanceImageRepoHolder builds a new instance inside its flow builder, so the
 * request runs only when that flow is collected. Loading is emitted before the repository call,
 * and a success or an error state follows it.
 */
package app.account

import com.talreria.android.R
import com.talreria.android.presentation.util.parsing.Resource
import com.talreria.android.presentation.util.parsing.getErrorResponse
import com.talreria.android.presentation.util.parsing.retroFitError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException
import java.io.IOException

/**
 * Emits Resource states for an image enhancement request
 */
class EnhanceImageUploadCoroutine(
    private val mediaUrl: String,
    private val enhancementType: String?,
    private val holder: EnhanceImageRepoHolder
) {
    suspend operator fun invoke(emit: FlowCollector<Resource<Any?>>) {
        try {
            emit.emit(Resource.loading())

            val data = hashMapOf<String, Any>("mediaUrl" to mediaUrl)
            // The key is added only when a type is given: with "x" the map holds mediaUrl and
            // enhancementType, and with null it holds mediaUrl alone.
            enhancementType?.let { data["enhancementType"] = it }

            val response = holder.repository.enhanceImage(data)

            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    emit.emit(Resource.success(body))
                } else {
                    // Falls back to a string resource id when the error body has no message
                    val error = response.errorBody()?.let { getErrorResponse(it) }
                    emit.emit(Resource.error<Any?>(error?.message ?: R.string.error_please_try_again))
                }
            } else {
                emit.emit(Resource.error<Any?>(retroFitError(response)))
            }

        } catch (e: HttpException) {
            emit.emit(Resource.error<Any?>(e))
        } catch (e: IOException) {
            emit.emit(Resource.error<Any?>(e))
        } catch (e: Exception){
            // Cancellation is rethrown so the collecting coroutine stops instead of receiving it
            // as an error state.
            if (e is CancellationException) throw e
            emit.emit(Resource.error<Any?>(e))
        }
    }
}
