package app.beautify

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.home.HomeFragment
import app.home.HomeResultHandler
import com.talreria.android.presentation.ui.payment.PaymentFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import payvideo.signIn
import testing.TestApi
import testing.launchApp
import testing.waitUntil
import timber.log.Timber
import java.io.File
import java.net.URL
import java.time.Duration
import kotlin.math.abs

/** Serves the test's photos as the picker's content Uris: content://test.photos/<name>. */
class PhotoProvider : ContentProvider() {
    override fun onCreate() = true
    private fun file(uri: Uri) = File(RuntimeEnvironment.getApplication().filesDir, uri.lastPathSegment!!)
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any>(uri.lastPathSegment!!, file(uri).length())) }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun getType(uri: Uri) = "image/jpeg"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/** Stands in for the device's media store: keeps each inserted image's row and file under filesDir/gallery. */
class GalleryProvider : ContentProvider() {
    val rows = mutableListOf<ContentValues>()
    private fun file(uri: Uri) = File(RuntimeEnvironment.getApplication().filesDir, "gallery/" + uri.lastPathSegment).apply { parentFile!!.mkdirs() }
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri { rows += values!!; return Uri.withAppendedPath(uri, rows.size.toString()) }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))
    fun saved(row: Int): Bitmap = BitmapFactory.decodeFile(file(Uri.parse("x/$row")).path)
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
    override fun getType(uri: Uri) = "image/jpeg"
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/** A picked photo is beautified by the API stand-in, compared before/after and saved behind the premium gate. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BeautifyTest {
    private lateinit var activity: FragmentActivity
    private val logs = mutableListOf<String>()
    private lateinit var gallery: GalleryProvider

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(PhotoProvider::class.java, "test.photos")
        gallery = Robolectric.setupContentProvider(GalleryProvider::class.java, MediaStore.AUTHORITY)
        // FileProvider keeps each authority's roots in a static cache; each test has a new data dir.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { synchronized(logs) { logs += message } }
        })
    }

    @After
    fun tearDown() = Timber.uprootAll()

    companion object {
        /** The API stand-in runs before the app is created, so the app's first requests reach it. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApi.server
        }
    }

    private fun logged(text: String) = synchronized(logs) { logs.any { text in it } }

    /** Like waitUntil, but the main looper's clock moves on too, so the screen's delayed steps (the 2 s poll) run. */
    private fun waitWhileTimePasses(done: () -> Boolean) = waitUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }

    /** Signs [phone] in (as an [enhancementType] user) and starts the app on home; returns the user's server record. */
    private fun start(phone: String, enhancementType: String = "BACKEND") = signIn(phone).let { prefs ->
        val record = TestApi.server.users.values.single { it["phone"].asString == phone }.apply { addProperty("enhancementType", enhancementType) }
        prefs.signedInUser = prefs.signedInUser!!.apply { this.enhancementType = enhancementType }
        activity = launchApp() as FragmentActivity
        record
    }

    /** A JPEG photo with a horizontal gradient from [from] to [to], as the picker's content Uri. */
    private fun photo(name: String, from: Int, to: Int): Uri {
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        for (x in 0 until 64) for (y in 0 until 48) bitmap.setPixel(x, y, blend(from, to, x / 63f))
        File(RuntimeEnvironment.getApplication().filesDir, name).outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return Uri.parse("content://test.photos/$name")
    }

    private fun blend(a: Int, b: Int, t: Float) = Color.rgb(
        (Color.red(a) + (Color.red(b) - Color.red(a)) * t).toInt(),
        (Color.green(a) + (Color.green(b) - Color.green(a)) * t).toInt(),
        (Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t).toInt()
    )

    /** Hands [uri] to home as the photo picker does; returns the beautify screen it opens. */
    private fun pick(uri: Uri): BeautifyFragment {
        val fragments = activity.supportFragmentManager
        waitUntil { fragments.fragments.any { it is HomeFragment && it.isResumed } }
        HomeResultHandler(fragments.fragments.filterIsInstance<HomeFragment>().first(), 0).onActivityResult(uri)
        waitUntil { fragments.findFragmentByTag("BeautifyFragment")?.isResumed == true }
        return fragments.findFragmentByTag("BeautifyFragment") as BeautifyFragment
    }

    private fun shown(view: ImageView) = ((view.drawable as ClipDrawable?)?.drawable as BitmapDrawable?)?.bitmap

    private fun center(bitmap: Bitmap) = bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)

    private fun assertNear(expected: Int, actual: Int) =
        assertTrue("${Integer.toHexString(expected)} vs ${Integer.toHexString(actual)}",
            listOf(Color::red, Color::green, Color::blue).all { abs(it(expected) - it(actual)) <= 12 })

    /** Waits until [fragment] shows its before/after; checks the original against [original], the result against the server's. */
    private fun assertBeforeAfter(fragment: BeautifyFragment, original: Int) {
        val view = fragment.binding!!.beforeAfterView
        waitWhileTimePasses { shown(view.afterImage) != null && shown(view.beforeImage) != null }
        val enhanced = URL(fragment.backendProcessedUrl).openStream().use { BitmapFactory.decodeStream(it) }
        assertNear(original, center(shown(view.beforeImage)!!))
        assertNear(center(enhanced), center(shown(view.afterImage)!!))
        assertTrue(abs(Color.red(original) - Color.red(center(enhanced))) > 12)
    }

    @Test
    fun twoPhotosAreUploadedEnhancedAndComparedBeforeAndAfter() {
        start("9800000001")
        for ((i, colors) in listOf(Color.rgb(60, 40, 30) to Color.rgb(140, 110, 90), Color.rgb(20, 50, 90) to Color.rgb(80, 120, 170)).withIndex()) {
            val fragment = pick(photo("photo$i.jpg", colors.first, colors.second))
            assertBeforeAfter(fragment, blend(colors.first, colors.second, 0.5f))
            assertTrue(fragment.binding!!.downloadButton.isShown)
            activity.supportFragmentManager.popBackStackImmediate()
        }
    }

    @Test
    fun saveOpensThePaymentScreenUnlessTheServerLetsTheUserDownload() {
        val user = start("9800000002")
        val unpaid = pick(photo("unpaid.jpg", Color.rgb(60, 40, 30), Color.rgb(140, 110, 90)))
        waitWhileTimePasses { unpaid.binding!!.downloadButton.isShown }
        unpaid.binding!!.downloadButton.performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("PaymentFragment") is PaymentFragment }
        assertTrue(gallery.rows.isEmpty())

        activity.supportFragmentManager.popBackStackImmediate()
        activity.supportFragmentManager.popBackStackImmediate()
        user.addProperty("canDownload", true)
        val paid = pick(photo("paid.jpg", Color.rgb(20, 50, 90), Color.rgb(80, 120, 170)))
        waitWhileTimePasses { paid.binding!!.downloadButton.isShown }
        paid.binding!!.downloadButton.performClick()
        var view: Intent? = null
        waitUntil { shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.also { view = it } != null }
        assertEquals("DCIM/Lumina", gallery.rows.single().getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), view!!.data)
        assertNear(center(paid.sourceBitmap!!), center(gallery.saved(1)))
        assertNull(activity.supportFragmentManager.findFragmentByTag("PaymentFragment"))
    }

    @Test
    fun aTencentUserIsStoppedByTheRefusedLicence() {
        start("9800000003", "TENCENT")
        val fragment = pick(photo("tencent.jpg", Color.rgb(60, 40, 30), Color.rgb(140, 110, 90)))
        waitWhileTimePasses { logged("Tencent Auth Fail") }
        assertTrue(!logged("Tencent Auth Success") && fragment.tencentUri == null)
        assertNull(shown(fragment.binding!!.beforeAfterView.afterImage))
    }

    @Test
    fun anEnhancementTheServerCannotDoEndsThePollAsFailed() {
        start("9800000004")
        File(RuntimeEnvironment.getApplication().filesDir, "broken.jpg").writeText("not an image")
        val fragment = pick(Uri.parse("content://test.photos/broken.jpg"))
        waitWhileTimePasses { logged("Image Enhance Failed") }
        assertNull(fragment.backendProcessedUrl)
        assertNull(shown(fragment.binding!!.beforeAfterView.afterImage))
    }
}
