/*
 * Fetches a user by phone number through the holder's repository and reports the steps to a flow
 * collector as Resource values. Loading is emitted first, before the request starts. After that
 * comes the outcome: success with the body, a generic error when the body is null, the parsed
 * error on an unsuccessful status, or an internet error string when the call throws.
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

class FetchUserByPhone
constructor(
    private val holder: UserRepositoryHolder,
    private val phone: String
) {
    suspend operator fun invoke(
        emit: FlowCollector<Resource<MetaObject<User>>>
    ) {
        try {
            // Stays empty, so the request carries no extra query parameters beyond the phone.
            val queries = hashMapOf<String, Any?>()
            emit.emit(Resource.loading())

            val response = holder.repository.getUserByPhone(
                phone = phone,
                paramMap = queries
            )

            // Checks the underlying HTTP status (2xx) rather than whether a body was parsed.
            if (response.raw().isSuccessful) {
                response.body()?.let {
                    emit.emit(Resource.success(data = it))
                } ?: run {
                    emit.emit(Resource.error(R.string.something_went_wrong))
                }

            } else {
                emit.emit(Resource.error(response.retroFitError()))
            }

        } catch (e: HttpException) {
            emit.emit(Resource.error(R.string.error_internet_screen_header))
        } catch (e: IOException) {
            emit.emit(Resource.error(R.string.error_internet_screen_header))
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine stops as cancelled instead of emitting an
            // error.
            if (e is CancellationException) throw e
            emit.emit(Resource.error(R.string.error_internet_screen_header))
        }
    }
}
