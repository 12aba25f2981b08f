package app.beautify

import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.data.repository.CommonRepositoryImpl
import logging.Logger
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Hands uploaded originals to the server's batch enhancement (bts-ai-enhance-image/v1), one request per image. */
class EnhancePipeline(private val repository: CommonRepositoryImpl, private val preferenceHelper: PreferenceHelper) {
    fun enqueue(mediaUrl: String) {
        val body = hashMapOf<String, Any>("mediaUrls" to arrayListOf(mediaUrl))
        preferenceHelper.signedInUser?.enhancementType?.let { body["enhancementType"] = it }
        repository.uploadListOfImages(body).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                Logger.log("Batch enhancement queued", mediaUrl, response.code())
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Logger.logError("Batch enhancement not queued", mediaUrl, t)
            }
        })
    }
}
