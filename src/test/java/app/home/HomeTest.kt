package app.home

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import androidx.core.view.children
import app.image.PermissionUtils
import app.namedialog.UserNameDialogFragment
import app.profile.ProfileSettingsFragment
import com.google.android.material.chip.Chip
import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.data.model.InitData
import com.talreria.android.data.model.QuoteData
import com.talreria.android.presentation.ui.android13.Android13NotificationActivity
import com.talreria.android.presentation.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboIntentSender
import payvideo.signIn
import testing.TestApi
import testing.launchApp
import testing.waitUntil
import timber.log.Timber
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** Home, profile settings, share and the notification permission, from the app's start as a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val server = TestApi.server
    private lateinit var activity: HomeActivity

    companion object {
        /** The stand-in runs (and the app points at it) before the first test's application starts. */
        @BeforeClass
        @JvmStatic
        fun startApi() {
            TestApi.server
        }
    }
    private val home get() = activity.supportFragmentManager.findFragmentByTag("HomeFragment") as HomeFragment
    private val settings get() = activity.supportFragmentManager.findFragmentByTag("ProfileFragment") as ProfileSettingsFragment?

    private fun start(phone: String) {
        signIn(phone)
        activity = launchApp() as HomeActivity
        waitUntil { home.binding?.chips?.childCount == 3 && (home.quotesAdapter?.itemCount ?: 0) > 0 }
    }

    private fun quoteIds() = home.quotesAdapter!!.items.mapNotNull { ((it as InitData).widget?.data as? QuoteData)?.identifier }

    private fun openSettings(): ProfileSettingsFragment {
        home.binding!!.searchIcon.performClick()
        waitUntil { settings?.isResumed == true }
        return settings!!
    }

    @Test
    fun homeShowsTheCategoriesAndFeedAndPickingACategoryChangesTheFeed() {
        start("9700000001")
        val chips = home.binding!!.chips
        assertEquals(listOf("Good Morning", "Love", "Motivation"), chips.children.map { (it as Chip).text.toString() }.toList())
        assertEquals((101..109).toList(), quoteIds())
        chips.getChildAt(1).performClick()
        waitUntil { quoteIds() == listOf(102, 107, 111) }
        assertEquals(listOf(false, true, false), chips.children.map { (it as Chip).isChecked }.toList())
    }

    @Test
    fun profileSettingsShowsTheUserAndANewNameReachesServerAndScreenButAnEmptyOneIsRefused() {
        start("9700000002")
        val ui = openSettings().binding!!
        assertEquals("9700000002", ui.tvPhone.text.toString())
        assertEquals("Test 9700000002", ui.tvUserName.text.toString())
        ui.cvEditName.performClick()
        waitUntil { settings!!.childFragmentManager.findFragmentByTag("UserNameDialogFragment") != null }
        val dialog = settings!!.childFragmentManager.findFragmentByTag("UserNameDialogFragment") as UserNameDialogFragment
        dialog.binding!!.nameET.setText("")
        dialog.binding!!.submitBtn.performClick()
        assertNotNull(dialog.binding!!.textLayout.error)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dialog.binding!!.nameET.setText("Meera")
        dialog.binding!!.submitBtn.performClick()
        waitUntil { ui.tvUserName.text.toString() == "Meera" }
        assertEquals("Meera", server.users.values.single { it["phone"].asString == "9700000002" }["firstName"].asString)
    }

    @Test
    fun privacyAndTermsOpenTheirLinksAndLogoutReturnsToLogin() {
        start("9700000003")
        val ui = openSettings().binding!!
        ui.tvPrivacyPolicy.performClick()
        assertEquals("https://company.example/usa/privacy-policy", shadowOf(activity).nextStartedActivity.dataString)
        ui.tvTerms.performClick()
        assertEquals("https://company.example/usa/tos", shadowOf(activity).nextStartedActivity.dataString)
        ui.tvLogout.performClick()
        val restart = shadowOf(activity).nextStartedActivity
        assertTrue(!PreferenceHelper(activity).isLoggedIn() && activity.isFinishing)
        val again = Robolectric.buildActivity(HomeActivity::class.java, restart).setup().get()
        waitUntil { again.supportFragmentManager.findFragmentByTag("LoginFragment") != null }
    }

    @Test
    fun shareOpensTheChooserWithTheScreenshotAndCountsTheCompletedShare() {
        start("9700000004")
        val logs = mutableListOf<String>()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logs += message }
        })
        home.binding!!.searchButton.performClick()
        var chooser: Intent? = null
        // the permission requests Home may start first are passed over
        waitUntil { shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }?.also { chooser = it } != null }
        val uri = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://com.talreria.android.provider/shared_images/Screenshot.png", uri.toString())
        assertNotNull(BitmapFactory.decodeFile(activity.getDir("shared_images", 0).resolve("Screenshot.png").path))
        (chooser!!.getParcelableExtra<android.content.IntentSender>(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER) as RoboIntentSender)
            .sendIntent(activity, 0, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.whatsapp", "com.whatsapp.Share")), null, null)
        waitUntil { logs.any { "Share Completed" in it && "com.whatsapp" in it } }
        Timber.uprootAll()
    }

    @Test
    fun whenTheConfigurationAsksHomeUploadsItsScreenshotAndAMediaChangeIsReportedAsAScreenshot() {
        val config = server.settings.getAsJsonObject("configuration")
        config.addProperty("logHomeScreenShot", true)
        val logs = CopyOnWriteArrayList<String>() // read while the app's threads log
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logs += message }
        })
        try {
            start("9700000005")
            // the stand-in's answer (the URL of the stored file) comes back into Home's log of the screenshot
            waitUntil { logs.any { "Log Home Screenshot" in it && "/media/quoteScreenShot/" in it } }
            activity.contentResolver.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null)
            waitUntil { logs.any { it.startsWith("Screenshot {Screen Name=Other") } }
        } finally {
            config.addProperty("logHomeScreenShot", false)
            Timber.uprootAll()
        }
    }

    @Test
    fun aNotificationRefusalIsCountedOnlyWhenTheUserReallyDenied() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = PreferenceHelper(app)
        for ((rationale, expected) in listOf(false to 0, true to 1)) {
            shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(PermissionUtils.NOTIFICATION_PERMISSION, rationale)
            val screen = Robolectric.buildActivity(Android13NotificationActivity::class.java).setup().get()
            val request = shadowOf(screen).lastRequestedPermission
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            waitUntil { screen.isFinishing }
            assertEquals(expected, prefs.notificationPermissionDeniedCount)
        }
    }
}
