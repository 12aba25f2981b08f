package app.login

import android.content.Intent
import android.widget.TextView
import app.namedialog.UserNameDialogFragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.gson.JsonObject
import com.talreria.android.R
import com.talreria.android.presentation.ui.home.HomeActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import testing.TestApi
import testing.closeApp
import testing.launchApp
import testing.waitUntil

/** Phone + OTP login and sign-up through the login screen, from the app's start, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {
    private val server = TestApi.server
    private lateinit var activity: HomeActivity

    @Before
    fun start() {
        activity = launchApp() as HomeActivity
    }

    /** A snackbar still showing stays current in material's SnackbarManager and holds back the next test's. */
    @After
    fun finish() {
        waitUntil { snackbarText() == null }
        closeApp()
    }

    companion object {
        /** The app reads the API address when it is created, before the first test's body runs. */
        @BeforeClass @JvmStatic
        fun api() {
            TestApi.server
        }
    }

    private val login get() = activity.supportFragmentManager.findFragmentByTag("LoginFragment") as PhoneLoginFragment
    private val ui get() = login.binding!!

    private fun snackbarText(): String? =
        activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    private fun requestOtp(number: String): String {
        ui.phoneInput.setText(number)
        ui.requestOtpButton.performClick()
        waitUntil { server.lastOtp("91$number") != null && ui.otpLayout.isShown }
        return server.lastOtp("91$number")
    }

    private fun landedOnHome() = waitUntil {
        activity.supportFragmentManager.findFragmentByTag("HomeFragment") != null
    }

    @Test
    fun existingUserLogsInWithTheTypedOtp() {
        server.users[7L] = JsonObject().apply {
            addProperty("userId", 7L); addProperty("phone", "919876543210")
            addProperty("firstName", "Ravi"); addProperty("slug", "ravi-7")
        }
        val otp = requestOtp("9876543210")
        ui.otpInput.setText(otp)
        landedOnHome()
        assertTrue(activity.preferenceHelper.isLoggedIn())
        assertEquals(7L, activity.preferenceHelper.signedInUser?.userId)
    }

    @Test
    fun newUserGetsTheNameFromTheDialogAfterTheSmsIsRead() {
        val otp = requestOtp("9123456780")
        RuntimeEnvironment.getApplication().sendBroadcast(
            Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> $otp is your login code"),
        )
        waitUntil {
            login.childFragmentManager.findFragmentByTag("UserNameDialogFragment") != null
        }
        val dialog = login.childFragmentManager.findFragmentByTag("UserNameDialogFragment") as UserNameDialogFragment
        dialog.binding!!.nameET.setText("12-34")
        dialog.binding!!.submitBtn.performClick()
        assertEquals(activity.getString(R.string.name_should_be_text), dialog.binding!!.textLayout.error)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // the button takes one click in 600 ms
        dialog.binding!!.nameET.setText("Asha Rao")
        dialog.binding!!.submitBtn.performClick()
        landedOnHome()
        val user = server.users.values.single { it.get("phone").asString == "919123456780" }
        assertEquals("Asha Rao", user.get("firstName").asString)
        assertEquals(user.get("userId").asLong, activity.preferenceHelper.signedInUser?.userId)
    }

    @Test
    fun wrongOtpIsRejected() {
        val otp = requestOtp("9000000001")
        ui.otpInput.setText(if (otp == "1111") "2222" else "1111")
        waitUntil { snackbarText() != null }
        assertEquals(activity.getString(R.string.incorrect_otp), snackbarText())
        assertTrue(ui.otpInput.text.isEmpty())
    }

    @Test
    fun emptyOrShortNumberIsRejected() {
        assertTrue(!ui.continueButton.isEnabled)
        ui.phoneInput.setText("98765.4321")
        assertTrue(!ui.continueButton.isEnabled)
        ui.phoneInput.setText("123")
        assertTrue(!ui.continueButton.isEnabled)
        ui.requestOtpButton.performClick()
        waitUntil { snackbarText() != null }
        assertEquals("Enter a valid phone number", snackbarText())
        assertTrue(ui.numberLayout.isShown && !ui.otpLayout.isShown)
    }
}
