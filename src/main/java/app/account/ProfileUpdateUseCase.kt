/*
 * Updates the signed-in user's name and/or profile image URL on the server and reports the outcome
 * as a flow of Resource values. The user is found by the slug stored in PreferenceHelper. The flow
 * is cold, so the request runs again on each collection.
 */
package app.account

import com.talreria.android.R
import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.data.model.MetaObject
import com.talreria.android.data.model.User
import com.talreria.android.data.repository.CommonRepositoryImpl
import com.talreria.android.presentation.util.parsing.Resource
import com.talreria.android.presentation.util.parsing.retroFitError
import java.io.IOException
import java.util.HashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

// Use case for updating user profile
class ProfileUpdateUseCase(
    private val repository: CommonRepositoryImpl,
    private val preferenceHelper: PreferenceHelper
) {
    /**
     * Only the arguments that are not null go into the request. For example, updateProfile(name =
     * "A") sends {"name": "A"}, and calling it with both null sends an empty map.
     */
    fun updateProfile(
        profileImageUrl: String? = null,
        name: String? = null
    ): Flow<Resource<MetaObject<User>>> = flow {
        try {
            val map = HashMap<String, Any?>()

            profileImageUrl?.let { map["profileImageUrl"] = it }
            name?.let { map["name"] = it }

            // If no user is signed in or the slug is null, an empty string is passed as the slug.
            val userSlug = preferenceHelper.signedInUser?.slug ?: ""
            emit(Resource.loading())

            val response = repository.updateUserData(userSlug, map)

            // A 2xx response with a null body yields no_data; otherwise the MetaObject<User> body
            // is the success value.
            if (response.isSuccessful) {
                response.body()?.let { data ->
                    emit(Resource.success(data))
                } ?: emit(Resource.error(R.string.no_data))
            } else {
                emit(Resource.error(retroFitError(response)))
            }
        } catch (e: HttpException) {
            emit(Resource.error(R.string.no_internet))
        } catch (e: IOException) {
            emit(Resource.error(R.string.no_internet))
        } catch (e: Exception) {
            // This rethrow keeps cancellation from being turned into a no_internet error.
            if (e is CancellationException) throw e
            emit(Resource.error(R.string.no_internet))
        }
    }
}
