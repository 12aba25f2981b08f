/*
 * Sends the downloaded and original image values to the repository's uploadLastDownloadedImage
 * call and reports each step to the collector that DownloadedImageRepository's flow passes into
 * invoke: loading, then one success or error.
 */
package app.account

import com.talreria.android.R
import com.talreria.android.data.model.SuccessResponse
import com.talreria.android.presentation.util.parsing.Resource
import com.talreria.android.presentation.util.parsing.getErrorResponse
import com.talreria.android.presentation.util.parsing.retroFitError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException
import java.io.IOException

class UploadLastDownloadedImage(
    private val downloadedImage: String,
    private val originalImage: String,
    private val repositoryHolder: DownloadedImageRepository
) {

    suspend operator fun invoke(collector: FlowCollector<Resource<SuccessResponse?>?>) {
        try {
            val params = hashMapOf<String, Any>(
                "downloadedImage" to downloadedImage,
                "originalImage" to originalImage
            )
            // Loading is emitted before the request so collectors can show progress, and a failure
            // after this point still ends with an error emission.
            collector.emit(Resource.loading())
            val apiResponse = repositoryHolder.repository.uploadLastDownloadedImage(params)
            if (apiResponse.isSuccessful) {
                // When a successful response has an empty body, the message parsed from the error
                // body is used, or the generic string if there is none. emit returns Unit, so the
                // run block is reached only when both bodies are null.
                apiResponse.body()?.let {
                    collector.emit(Resource.success(it))
                }
                    ?: apiResponse.errorBody()?.let { errorBody ->
                        collector.emit(Resource.error(getErrorResponse(errorBody)?.message ?: R.string.somethingWentWrong))
                    } ?: run {
                    collector.emit(Resource.error(R.string.somethingWentWrong))
                }

            } else {
                collector.emit(Resource.error(apiResponse.retroFitError()))
            }
        } catch (e: HttpException) {
            collector.emit(Resource.error(e))
        } catch (e: IOException) {
            collector.emit(Resource.error(e))
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine stops instead of emitting an error.
            if (e is CancellationException) throw e
            collector.emit(Resource.error(e))
        }
    }
}
