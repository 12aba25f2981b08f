package com.talreria.android.presentation.ui

import android.content.Intent
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import app.home.HomeFragment
import app.login.PhoneLoginFragment
import com.google.gson.JsonObject
import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.data.model.User
import com.talreria.android.presentation.ui.home.HomeActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestApi
import testing.launchApp
import testing.launcherIntent
import testing.waitUntil

/** The app's start from the launcher (or a link): routing to login or home, attribution, configuration. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        /** Before the first Application of the run builds its API client, which reads `api.base.url`. */
        @BeforeClass @JvmStatic
        fun startApi() {
            TestApi.server
        }
    }

    private val server = TestApi.server
    private val prefs get() = PreferenceHelper(RuntimeEnvironment.getApplication())

    private fun fragment(activity: HomeActivity, tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)

    /** A user signed in on the API stand-in (OTP login), stored as the app stores it. */
    private fun storeSignedInUser(phone: String): Long {
        val http = OkHttpClient()
        fun post(path: String, json: String) = http.newCall(
            Request.Builder().url(server.baseUrl() + path).post(json.toRequestBody("application/json".toMediaType())).build()
        ).execute().use { it.body!!.string() }
        post("send/otp/android", """{"phone":"91$phone","country":"India"}""")
        val verified = post("verify/otp/android", """{"phone":"91$phone","country":"India","otp":"${server.lastOtp("91$phone")}"}""")
        val token = com.google.gson.JsonParser.parseString(verified).asJsonObject.get("authToken").asString
        server.users[42L] = JsonObject().apply {
            addProperty("userId", 42L); addProperty("phone", "91$phone"); addProperty("firstName", "Mira")
        }
        prefs.xAuthToken(token)
        prefs.isLoggedIn(true)
        prefs.signedInUser = User(userId = 42L)
        return 42L
    }

    @Test
    fun signedOutLaunchOpensTheLoginScreen() {
        val activity = launchApp() as HomeActivity
        assertTrue(fragment(activity, "LoginFragment") is PhoneLoginFragment)
        assertEquals(null, fragment(activity, "HomeFragment"))
    }

    @Test
    fun signedInLaunchOpensHomeWithTheFetchedConfiguration() {
        storeSignedInUser("9811100042")
        val activity = launchApp() as HomeActivity
        assertTrue(fragment(activity, "HomeFragment") is HomeFragment)
        assertEquals(null, fragment(activity, "LoginFragment"))
        // The configuration of the API is kept where the home screen reads it.
        waitUntil { prefs.configurationData != null }
        assertEquals(1080f, prefs.configurationData!!.compressionWidth)
    }

    @Test
    fun signedOutLaunchKeepsTheExperimentalConfiguration() {
        assertTrue(!prefs.showUserNameDialog)
        launchApp()
        waitUntil { prefs.showUserNameDialog }
    }

    @Test
    fun appLinkWithReferralIsStored() {
        val link = "https://app.example/share?utm_source=promo_7&referral_code=FRIEND42&fbAdId=ad9"
        val intent = launcherIntent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(link))
        val activity = launchApp(intent) as HomeActivity
        waitUntil { prefs.getIsRedirectionFromDeeplink() }
        assertEquals(link, prefs.deepLink)
        assertEquals(link, prefs.referralLink)
        assertEquals("FRIEND42", prefs.referralCode)
        assertTrue(fragment(activity, "LoginFragment") != null)
    }
}
