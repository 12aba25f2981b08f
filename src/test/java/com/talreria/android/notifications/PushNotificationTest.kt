package com.talreria.android.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.account.OtpRepositoryHolder
import app.account.OtpVerifier
import app.account.UserCreator
import app.beautify.BeautifyFragment
import com.google.firebase.messaging.RemoteMessage
import com.talreria.android.R
import com.talreria.android.presentation.ui.RouteActivity
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowApplication
import testing.TestApi
import testing.waitUntil

/** Push messages as Firebase hands them to the app, images from the API stand-in's media. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    private val app = RuntimeEnvironment.getApplication()
    private val posted = shadowOf(app.getSystemService(NotificationManager::class.java))
    companion object {
        /** Before the Application builds its API client, which reads `api.base.url`. */
        @BeforeClass @JvmStatic
        fun startApi() {
            TestApi.server
        }
    }

    private val service by lazy { Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get() }

    private fun media(name: String) = TestApi.server.baseUrl().substringBefore("/api/") + "/media/$name"

    private fun deliver(vararg data: Pair<String, String>): Notification {
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf(*data)).build())
        waitUntil { posted.allNotifications.isNotEmpty() }
        return posted.allNotifications.last()
    }

    private fun <T : View> RemoteViews.find(id: Int): T = apply(app, FrameLayout(app)).findViewById(id)

    @Test fun aPushIsPostedWithItsTitleTextLayoutsAndImage() {
        val n = deliver("nt" to "Your photo is ready", "nm" to "Tap to see it", "wzrk_bp" to media("quotes/101.png"))
        assertEquals("Your photo is ready", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Tap to see it", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(R.layout.notification_normal_standard, n.contentView.layoutId)
        assertEquals("Your photo is ready", n.bigContentView.find<TextView>(R.id.title).text.toString())
        assertNotNull(n.bigContentView.find<ImageView>(R.id.image).drawable)
    }

    @Test fun theDesignPicksTheLayoutsAndNoImageTheCompactOnes() {
        val builder = service.notificationBuilder
        val image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        mapOf(
            "0" to (R.layout.notification_normal_standard to R.layout.notification_expanded_standard),
            "2" to (R.layout.notification_normal_with_gif to R.layout.notification_expanded_with_gif),
            "3" to (R.layout.notification_normal to R.layout.notification_expanded2),
            "4" to (R.layout.notification_normal to R.layout.notification_expanded2),
            "11" to (R.layout.pixora_logo to R.layout.pixora_logo_expanded),
            "7" to (R.layout.notification_normal_standard to R.layout.notification_expanded_standard),
        ).forEach { (design, layouts) ->
            builder.setupRemoteViews(bundleOf("design" to design, "nt" to "Title"), null, image, null, null, null)
            val n = posted.getNotification(null, builder.notificationId)
            assertEquals("design $design", layouts, n.contentView.layoutId to n.bigContentView.layoutId)
        }
        // No image and no title: the footer and compact views, with an empty title
        builder.setupRemoteViews(bundleOf("nm" to "Only a message"), null, null, null, null, null)
        val n = posted.getNotification(null, builder.notificationId)
        assertEquals(R.layout.notification_footer to R.layout.notification_compact, n.contentView.layoutId to n.bigContentView.layoutId)
        assertEquals("", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Only a message", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test fun aCarouselPushShowsItsRowsWithTheImageAndTitle() {
        val n = deliver("design" to "10", "nt" to "Happy anniversary", "wzrk_bp" to media("quotes/101.png"))
        assertEquals(R.layout.notification_anniversary_widget_small, n.contentView.layoutId)
        val rows = n.bigContentView.find<ViewGroup>(R.id.carousal_layout_id)
        assertNotNull(rows.findViewById<ImageView>(R.id.profile_image).drawable)
        assertEquals("Happy anniversary", rows.findViewById<TextView>(R.id.message_source_text_id).text.toString())
    }

    @Test fun anImageThatFailsIsRetriedByTheWorkerAndThePushStillShows() {
        // WorkManager outlives Robolectric's apps (a static) and Robolectric names no process: a fresh one, in the app's process
        ShadowApplication.setProcessName(app.packageName)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        val n = deliver("nt" to "Offer", "wzrk_bp" to media("missing.png"))
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag("NotificationWorker").get().size)
        assertEquals(R.layout.notification_footer, n.contentView.layoutId)
    }

    @Test fun tappingABeforeAfterPushOpensTheBeautifyResult() {
        signIn("9876500043")
        val before = media("quotes/101.png")
        val after = media("quotes/102.png")
        val n = deliver("design" to "11", "type" to "BEFORE_AFTER_FACE_IMAGE", "nt" to "Your result",
            "beforeImageUrl" to before, "afterImageUrl" to after, "beforeImageUrlOriginal" to before, "afterImageUrlOriginal" to after)
        val tap = shadowOf(n.contentIntent).savedIntent
        assertEquals(RouteActivity::class.java.name, tap.component!!.className)
        val route = Robolectric.buildActivity(RouteActivity::class.java, tap).setup().get()
        var home: Intent? = null
        waitUntil { home = generateSequence { shadowOf(route).nextStartedActivity }.firstOrNull { it.hasExtra("notifAfterImageUrl") }; home != null }
        assertEquals(after, home!!.getStringExtra("notifAfterImageUrl"))
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(home!!.component!!.className) as Class<FragmentActivity>, home).setup().get()
        fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }
        waitUntil { activity.supportFragmentManager.fragments.flatMap { it.all() }.any { it is BeautifyFragment && it.afterImageUrl == after } }
    }

    @Test fun aNewTokenIsRegisteredWithTheApiAndKept() {
        signIn("9876500042")
        service.onNewToken("push-token-42")
        waitUntil { service.preferenceHelper.FCMToken == "push-token-42" }
        assertTrue(TestApi.server.devices.containsKey("push-token-42"))
    }

    /** A new user signed in through the app's OTP and sign-up calls, as the login screen leaves it. */
    private fun signIn(phone: String) = runBlocking {
        val repository = service.updateFCMTokenUseCase.repository
        val preferences = service.preferenceHelper
        OtpRepositoryHolder(repository)(phone, "India").last()
        preferences.xAuthToken(OtpVerifier(repository)(phone, "India", TestApi.server.lastOtp(phone), "7").last()!!.data!!.accessToken)
        preferences.signedInUser = UserCreator(repository, preferences)(phone, "Asha").last()!!.data!!.data
        preferences.isLoggedIn(true)
    }
}
