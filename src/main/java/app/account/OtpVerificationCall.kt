/*
 * Checks a one-time code through the repository and streams the outcome to a flow collector, which
 * OtpVerifier supplies from its flow builder, so each collection sends one new check. Loading
 * comes first. Then comes a success carrying the body, or one of three errors: bad_request for a
 * successful response with no body, retroFitError's reading of an unsuccessful response, or
 * network_error for a thrown failure. Cancellation is rethrown, not emitted.
 */
package app.account

import logging.LoggerHolder
import com.talreria.android.R
import com.talreria.android.data.model.OtpVerificationData
import com.talreria.android.presentation.util.parsing.Resource
import com.talreria.android.presentation.util.parsing.retroFitError
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

class OtpVerificationCall(
    private val phone: String?,
    private val country: String?,
    private val otp: String?,
    private val bucketId: String?,
    private val otpVerifier: OtpVerifier
) {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<OtpVerificationData>?>
    ) {
        try {
            // All four fields are put in the map even when null, unlike the optional payment
            // source of an order; the bucket key is spelled with a hyphen.
            val data = hashMapOf(
                Pair<String, Any?>("phone", phone),
                Pair<String, Any?>("country", country),
                Pair<String, Any?>("otp", otp),
                Pair<String, Any?>("bucket-id", bucketId)
            )
            collector.emit(Resource.loading())

            val response = otpVerifier.repository.verifyOtp(data)

            // isSuccessful covers status codes 200 to 299; any other code returns normally here
            // and is turned into an error instead of throwing.
            if (response.isSuccessful) {
                val apiResponse = response.body()
                if (apiResponse != null) {
                    collector.emit(Resource.success(apiResponse))
                } else {
                    collector.emit(Resource.error(R.string.bad_request))
                }
            } else {
                collector.emit(Resource.error(retroFitError(response)))
            }
        } catch (e: HttpException) {
            LoggerHolder.verbose(e)
            collector.emit(Resource.error(R.string.network_error))
        } catch (e: IOException) {
            LoggerHolder.verbose(e)
            collector.emit(Resource.error(R.string.network_error))
        } catch (exception: Exception) {
            if (exception is CancellationException) throw exception
            LoggerHolder.verbose(exception)
            collector.emit(Resource.error(R.string.network_error))
        }
    }
}
