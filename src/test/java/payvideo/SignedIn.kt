package payvideo

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.data.model.User
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.RuntimeEnvironment
import testing.TestApi

/** Signs [phone] in on the API stand-in (OTP, then a new user) and stores the session as the app keeps it. */
fun signIn(phone: String): PreferenceHelper {
    val server = TestApi.server
    fun post(path: String, body: String, token: String? = null): JsonObject {
        val request = Request.Builder().url(server.baseUrl() + path)
            .post(body.toRequestBody("application/json".toMediaType()))
            .apply { if (token != null) header("x-auth-token", token) }.build()
        return OkHttpClient().newCall(request).execute().use { Gson().fromJson(it.body!!.string(), JsonObject::class.java) }
    }
    post("send/otp/android", """{"phone":"$phone"}""")
    val token = post("verify/otp/android", """{"phone":"$phone","otp":"${server.lastOtp(phone)}"}""")["authToken"].asString
    val user = post("user/v1.1", """{"name":"Test $phone"}""", token)["data"]
    return PreferenceHelper(RuntimeEnvironment.getApplication()).apply {
        isLoggedIn(true)
        xAuthToken(token)
        signedInUser = Gson().fromJson(user, User::class.java)
    }
}
