/*
 * Fetches the experimental configs once and reports the outcome to a flow collector as Resource
 * values: loading, then one success or error. Before the request it makes sure a bucket id is
 * stored, so the bucket is picked once and reused on later calls. A non-success status, an empty
 * body or a thrown exception becomes an error emission instead of escaping. Coroutine cancellation
 * is the one exception that still escapes.
 */
package app.account

import com.talreria.android.R
import com.talreria.android.data.model.ExperimentalConfigs
import com.talreria.android.presentation.util.parsing.Resource
import com.talreria.android.presentation.util.parsing.retroFitError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException
import java.util.Random
import retrofit2.HttpException

class FetchExperimentalConfigs(
    private val dependencies: ExperimentalConfigDependencies
) {
    suspend operator fun invoke(emitter: FlowCollector<Resource<ExperimentalConfigs>>) {
        val repository = dependencies.repository
        val preferenceHelper = dependencies.preferenceHelper

        try {
            // Assign a random experiment bucket the first time
            if (preferenceHelper.temporaryBucketId == -1) {
                // -1 marks an unset bucket. nextInt(100) yields 0 to 99, so a stored value never
                // equals the marker and later calls skip this branch.
                preferenceHelper.temporaryBucketId = Random().nextInt(100)
            }
            emitter.emit(Resource.loading())
            val response = repository.getExperimentalConfigs()
            if (response.raw().isSuccessful) {
                val data = response.body()
                if (data != null) {
                    emitter.emit(Resource.success(data))
                } else {
                    emitter.emit(Resource.error(R.string.something_went_wrong))
                }
            } else {
                emitter.emit(Resource.error(response.retroFitError()))
            }
        } catch (exception: HttpException) {
            emitter.emit(Resource.error(R.string.error_msg_something_went_wrong))
        } catch (exception: IOException) {
            emitter.emit(Resource.error(R.string.error_msg_something_went_wrong))
        } catch (exception: Exception) {
            // CancellationException is not an IOException, so it reaches this catch. Rethrowing it
            // lets the collecting coroutine cancel instead of receiving an error value.
            if (exception is CancellationException) throw exception
            emitter.emit(Resource.error(R.string.error_msg_something_went_wrong))
        }
    }
}
