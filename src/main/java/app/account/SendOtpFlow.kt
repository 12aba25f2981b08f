/*
 * Requests an OTP for a phone and country through the holder's repository and reports the steps to
 * a flow collector as Resource values. Loading is emitted first, then a success holding the
 * response body or an error. A generic error is emitted when the body is null, and a parsed error
 * when the status is unsuccessful. Each caught exception is logged before the internet error
 * string is emitted.
 */
package app.account

import logging.Logger
import com.talreria.android.R
import com.talreria.android.data.model.SuccessResponse
import com.talreria.android.presentation.util.parsing.Resource
import com.talreria.android.presentation.util.parsing.retroFitError
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

class SendOtpFlow(
    private val phone: String,
    private val country: String,
    private val holder: OtpRepositoryHolder
) {
    suspend operator fun invoke(
        emit: FlowCollector<Resource<SuccessResponse>>
    ) {
        try {
            // Phone and country are sent as the request fields "phone" and "country".
            val params = hashMapOf<String, Any>(
                "phone" to phone,
                "country" to country
            )
            emit.emit(Resource.loading())

            val response = holder.repository.sendOtp(params)

            if (response.raw().isSuccessful) {
                response.body()?.let {
                    emit.emit(Resource.success(data = it))
                } ?: run {
                    emit.emit(Resource.error(R.string.something_went_wrong))
                }

            } else {
                // The error content comes from the failed response itself, not from a fixed
                // string.
                emit.emit(Resource.error(response.retroFitError()))
            }

        } catch (e: HttpException) {
            Logger.log()
            emit.emit(Resource.error(R.string.error_internet_screen_header))
        } catch (e: IOException) {
            Logger.log()
            emit.emit(Resource.error(R.string.error_internet_screen_header))
        } catch (e: Exception) {
            // Rethrown before logging so cancellation propagates and is not reported as a failure.
            if (e is CancellationException) throw e
            Logger.log()
            emit.emit(Resource.error(R.string.error_internet_screen_header))
        }
    }
}
