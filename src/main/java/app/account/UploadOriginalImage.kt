/*
 * Posts a media URL and id to the repository's uploadOriginalImage call and emits loading, then
 * either the raw response body or an error, into the collector from OriginalImageRepository's
 * flow. Unlike the other upload steps, it does not read the error body of a successful call. Each
 * caught exception other than cancellation becomes one fixed retry message instead of the
 * exception itself.
 */
package app.account

import com.talreria.android.R
import com.talreria.android.presentation.util.parsing.Resource
import com.talreria.android.presentation.util.parsing.retroFitError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.io.IOException

class UploadOriginalImage(
    private val mediaUrl: String,
    private val id: String,
    private val repositoryHolder: OriginalImageRepository
) {

    suspend operator fun invoke(collector: FlowCollector<Resource<ResponseBody?>?>) {
        try {
            val params = hashMapOf<String, Any>("mediaUrl" to mediaUrl, "id" to id)
            collector.emit(Resource.loading())
            val apiResponse = repositoryHolder.repository.uploadOriginalImage(params)
            if (apiResponse.isSuccessful) {
                // A successful call with no body yields the generic error string.
                apiResponse.body()?.let {
                    collector.emit(Resource.success(it))
                } ?: run {
                    collector.emit(Resource.error(R.string.somethingWentWrong))
                }

            } else {
                collector.emit(Resource.error(apiResponse.retroFitError()))
            }
        } catch (e: HttpException) {
            collector.emit(Resource.error(R.string.something_went_wrong_please_retry))
        } catch (e: IOException) {
            collector.emit(Resource.error(R.string.something_went_wrong_please_retry))
        } catch (e: Exception) {
            // Cancellation is rethrown rather than reported as an error.
            if (e is CancellationException) throw e
            collector.emit(Resource.error(R.string.something_went_wrong_please_retry))
        }
    }
}
