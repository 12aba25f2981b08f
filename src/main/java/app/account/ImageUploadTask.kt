/*
 * Uploads a processed image URL with its image id through the holder's repository. The result is
 * reported as Resource values holding the raw OkHttp response body, aliased here as K.
 * ImageRepositoryHolder wraps the call in a flow, so each collection emits loading and then a
 * success or an error.
 */
package app.account

import com.talreria.android.R
import com.talreria.android.presentation.util.parsing.Resource
import com.talreria.android.presentation.util.parsing.retroFitError
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody as K
import retrofit2.HttpException

// Helper class for image upload
class ImageUploadTask(
    private val processedImageUrl: String,
    private val imageId: String,
    private val holder: ImageRepositoryHolder
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<K>>) {
        try {
            // The request has two entries, processedImageUrl and id, both taken unchanged from the
            // constructor.
            val map = hashMapOf<String, Any>(
                Pair("processedImageUrl", processedImageUrl),
                Pair("id", imageId)
            )

            collector.emit(Resource.loading())

            val response = holder.repository.uploadLastBeautifiedImage(map)

            // On a 2xx response a null body becomes no_data; otherwise the body itself is the
            // success value.
            if (response.isSuccessful) {
                response.body()?.let { data ->
                    collector.emit(
                        Resource.success(
                            data
                        )
                    )
                } ?: collector.emit(Resource.error(R.string.no_data))
            } else {
                // For non-2xx responses, retroFitError turns the failed response into the error
                // message.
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
            // Cancellation is rethrown so the coroutine can stop; any other exception becomes the
            // no_internet error.
            if (e is CancellationException) throw e
            collector.emit(Resource.error(R.string.no_internet))
        }
    }
}
