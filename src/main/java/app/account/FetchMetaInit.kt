/*
 * Requests one page of init list data of a given type and reports it to a flow collector as
 * loading, then success or error. The query map is built from the signed-in user's country plus
 * the constructor's type, offset, limit and category. Keys whose value is null are left out rather
 * than sent as null. The flow built by MetaInitDependencies passes no category, so that key is
 * omitted there. Thrown exceptions are passed on as the error itself, while cancellation is
 * rethrown.
 */
package app.account

import com.talreria.android.R
import com.talreria.android.data.model.InitData
import com.talreria.android.data.model.MetaInit
import com.talreria.android.presentation.util.parsing.Resource
import com.talreria.android.presentation.util.parsing.getErrorResponse
import com.talreria.android.presentation.util.parsing.retroFitError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException
import retrofit2.HttpException

class FetchMetaInit(
    private val dependencies: MetaInitDependencies,
    private val type: String,
    private val offset: String?,
    private val limit: Int?,
    private val category: String? = null
) {
    suspend operator fun invoke(emitter: FlowCollector<Resource<MetaInit<InitData>>>) {
        val repository = dependencies.repository
        val preferenceHelper = dependencies.preferenceHelper

        try {
            // Anything thrown while filling this map, such as during the country conversion, goes
            // to the catch blocks before loading is emitted. The collector then sees an error with
            // no loading step.
            val map = HashMap<String, Any?>()
            preferenceHelper.signedInUser?.countryId?.let {
                map["countryId"] = it.toInt()
            }
            map["type"] = type
            // Offset goes into the map as a String and limit as an Int, each with its own type.
            offset?.let{map["offset"] = offset}
            limit?.let{map["limit"] = limit}
            category?.let { map["category"] = it }
            emitter.emit(Resource.loading())
            val response = repository.getInitList(map)
            if (response.raw().isSuccessful) {
                val data = response.body()
                if (data != null) {
                    emitter.emit(Resource.success(data))
                } else {
                    // This branch is reached only when the status is successful but the body is
                    // null. It tries the parsed error body's message first.
                    val errorResponse =
                        response.errorBody()?.let { getErrorResponse(it) }
                    if (errorResponse != null) {
                        // A parsed error body whose message is null still falls back to the
                        // generic string.
                        emitter.emit(Resource.error(errorResponse.message ?: R.string.something_went_wrong))
                    } else {
                        emitter.emit(Resource.error(R.string.something_went_wrong))
                    }
                }
            } else {
                emitter.emit(Resource.error(response.retroFitError()))
            }
        } catch (exception: HttpException) {
            emitter.emit(Resource.error(exception))
        } catch (exception: IOException) {
            emitter.emit(Resource.error(exception))
        } catch (exception: Exception) {
            if (exception is CancellationException) throw exception
            // Cancellation was rethrown above, so only other exceptions reach this emit.
            emitter.emit(Resource.error(exception))
        }
    }
}
