/*
 * Uploads a list of multipart parts under one field name through the repository's
 * uploadMultiPartFile call. Each step goes to the collector handed in by MultiPartRepository's
 * flow: loading, then one success carrying the response list, or one error.
 */
package app.account

import logging.Logger
import com.talreria.android.R
import com.talreria.android.presentation.util.parsing.Resource
import com.talreria.android.presentation.util.parsing.getErrorResponse
import com.talreria.android.presentation.util.parsing.retroFitError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MultipartBody
import retrofit2.HttpException
import java.io.IOException

class UploadMultiPartFiles(
    private val repositoryHolder: MultiPartRepository,
    private val fieldName: String,
    private val files: List<MultipartBody.Part>
) {

    suspend operator fun invoke(collector: FlowCollector<Resource<ArrayList<*>?>?>) {
        try {
            collector.emit(Resource.loading())
            val apiResponse = repositoryHolder.repository.uploadMultiPartFile(fieldName, files)
            if (apiResponse.isSuccessful) {
                // An empty successful body falls back to the parsed error-body message, or to the
                // generic string when that message or the error body is missing.
                apiResponse.body()?.let {
                    collector.emit(Resource.success(it))
                }
                    ?: apiResponse.errorBody()?.let { errorBody ->
                        collector.emit(Resource.error(getErrorResponse(errorBody)?.message ?: R.string.somethingWentWrong))
                    } ?: run {
                    collector.emit(Resource.error(R.string.somethingWentWrong))
                }

            } else {
                // A 401 is reported as an HttpException wrapping the response, so collectors
                // receive the response itself. Other failing codes go through retroFitError.
                collector.emit(Resource.error(if (apiResponse.code() == 401) HttpException(apiResponse) else apiResponse.retroFitError()))

            }
        } catch (e: HttpException) {
            collector.emit(Resource.error(e))
        } catch (e: IOException) {
            collector.emit(Resource.error(e))
        } catch (e: Exception) {
            // This is rethrown so cancellation is not turned into an error emission.
            if (e is CancellationException) throw e
            Logger.v()
            collector.emit(Resource.error(e))
        }
    }
}
