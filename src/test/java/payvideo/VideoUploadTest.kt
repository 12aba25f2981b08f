package payvideo

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import androidx.fragment.app.FragmentActivity
import app.home.HomeFragment
import app.home.HomeResultHandler
import app.login.PhoneLoginFragment
import app.presentation.videoenhance.VideoEnhanceFragment
import com.talreria.android.data.model.PostMedia
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.TestApi
import testing.launchApp
import testing.waitUntil
import java.io.File
import java.net.URL

/** Describes the test videos behind the picker's content Uris: content://test.videos/<name>. */
class VideoProvider : ContentProvider() {
    override fun onCreate() = true
    private fun file(uri: Uri) = File(RuntimeEnvironment.getApplication().filesDir, uri.lastPathSegment!!)
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply {
            addRow(arrayOf<Any>(uri.lastPathSegment!!, file(uri).length()))
        }
    override fun getType(uri: Uri) = "video/mp4"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/** A video picked on home is uploaded to the API stand-in with progress; errors retry; a refused token leads to login. */
@RunWith(RobolectricTestRunner::class)
class VideoUploadTest {
    companion object {
        /** Before the Application builds its API client, which reads `api.base.url`. */
        @BeforeClass @JvmStatic
        fun startApi() {
            TestApi.server
        }
    }

    private fun video(name: String, bytes: ByteArray): Uri {
        val file = File(RuntimeEnvironment.getApplication().filesDir, name).apply { writeBytes(bytes) }
        return Uri.parse("content://test.videos/$name").also { uri ->
            // the content itself as the resolver streams it (the provider's file descriptors need java.io opened on JDK 17)
            shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        }
    }

    /** Picks [uri] on the home screen as the video picker hands it over; returns the upload screen. */
    private fun pick(activity: FragmentActivity, uri: Uri): VideoEnhanceFragment {
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        HomeResultHandler(home, 1).onActivityResult(uri)
        activity.supportFragmentManager.executePendingTransactions()
        return activity.supportFragmentManager.fragments.filterIsInstance<VideoEnhanceFragment>().single()
    }

    @Test
    fun twoVideosAreUploadedWithProgress() {
        Robolectric.setupContentProvider(VideoProvider::class.java, "test.videos")
        signIn("9000000011")
        val activity = launchApp() as FragmentActivity
        for ((i, bytes) in listOf(ByteArray(300_000) { it.toByte() }, ByteArray(120_000) { 7 }).withIndex()) {
            val screen = pick(activity, video("clip$i.mp4", bytes))
            waitUntil { ShadowToast.getTextOfLatestToast() == "Video Uploaded Successfully" }
            assertEquals(100, (screen.compressionProgress + screen.uploadProgress) / 2)
            val media = screen.viewModel.uploadState.value!!.data as List<*>
            assertArrayEquals(bytes, URL((media.single() as PostMedia).mediaURL).readBytes())
            ShadowToast.reset()
        }
    }

    @Test
    fun unreadableVideoRetriesThenFails() {
        signIn("9000000012")
        val activity = launchApp() as FragmentActivity
        val screen = pick(activity, Uri.parse("content://nobody.here/missing.mp4"))
        // three retries ("... Retrying..."), then the last failure's message without it
        waitUntil { ShadowToast.getTextOfLatestToast() == "Upload Failed! Cannot read the video content://nobody.here/missing.mp4." }
        assertEquals(3, screen.retryCount)
    }

    @Test
    fun refusedTokenLeadsToLogin() {
        Robolectric.setupContentProvider(VideoProvider::class.java, "test.videos")
        val preferences = signIn("9000000013")
        val activity = launchApp() as FragmentActivity
        preferences.xAuthToken("refused-token")
        pick(activity, video("clip.mp4", ByteArray(1000)))
        waitUntil { activity.supportFragmentManager.fragments.any { it is PhoneLoginFragment } }
        assertEquals("Session has expired! Please log in again.", ShadowToast.getTextOfLatestToast())
    }
}
