/*
 * Registers a user through the repository and streams loading, then success or error, to the
 * collector passed in by UserCreator's flow builder. Before the request it makes sure a bucket id
 * is stored in the preference helper and sends that id with the user data. The result mapping
 * matches the order and code-check calls, except that failures here are not logged.
 */
package app.account

import com.talreria.android.R
import com.talreria.android.data.model.MetaObject
import com.talreria.android.data.model.User
import com.talreria.android.presentation.util.parsing.Resource
import com.talreria.android.presentation.util.parsing.retroFitError
import java.io.IOException
import java.util.Random
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

class UserCreationCall(
    private val userCreator: UserCreator,
    private val phone: String?,
    private val name: String?
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<MetaObject<User>>?>) {
        try {
            // Pick a random bucket once and remember it for later calls
            var bucketId = userCreator.preferenceHelper.temporaryBucketId
            // -1 marks that no bucket is stored yet; nextInt(100) yields 0 to 99, for example 42,
            // which is saved and, never being -1, is read back on the next call instead of drawing
            // again.
            if (bucketId == -1) {
                bucketId = Random().nextInt(100)
                userCreator.preferenceHelper.temporaryBucketId = bucketId
            }

            val data = hashMapOf(
                Pair<String, Any?>("phone", phone),
                Pair<String, Any?>("name", name ?: "Test User"),
                Pair<String, Any?>(
                    "profileImageUrl",
                    "https://media.photos.example/home/3072x3072/a579069b-310e-4bc8-818f-a9a8279304cc?dimension=3072x3072"
                ),
                Pair<String, Any?>("country", "India"),
                Pair<String, Any?>("bucket-id", bucketId)
            )

            // Loading is emitted only after the bucket is saved, so a newly drawn bucket stays
            // stored even if the request then fails.
            collector.emit(Resource.loading())

            val response = userCreator.repository.createUser(data)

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
            collector.emit(Resource.error(R.string.network_error))
        } catch (e: IOException) {
            collector.emit(Resource.error(R.string.network_error))
        } catch (exception: Exception) {
            // Rethrown so coroutine cancellation propagates instead of being reported as a
            // network_error.
            if (exception is CancellationException) throw exception
            collector.emit(Resource.error(R.string.network_error))
        }
    }
}
