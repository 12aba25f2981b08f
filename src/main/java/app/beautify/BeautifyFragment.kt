/*
 * Runs one photo beautification screen. It takes one of three starting paths: notification
 * before/after URLs, an already uploaded original URL, or the locally picked photo. From there it
 * uploads, enhances and downloads through the view model, or decodes the photo for an on-device
 * effects path. The user's enhancementType and isBackendEnhanceFirst flag pick the branch in
 * initViews, and they also decide which URL fields the getters and analytics events report.
 * LiveData observers set up in onAfterViewCreated send the view model's answers back into the
 * download, retry and display methods. Shared timestamp and image-info fields feed the event
 * parameters, and an offscreen renderer lives on its own handler thread from onCreate to
 * onDestroy.
 */
package app.beautify

import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.SurfaceTexture
import android.graphics.drawable.Drawable
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import assets.AssetCopier
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.snackbar.Snackbar
import com.talreria.android.R
import com.talreria.android.data.model.ImageInfo
import com.talreria.android.data.model.User
import com.talreria.android.presentation.core.base.BaseActivity
import com.talreria.android.presentation.ui.payment.PaymentFragment
import dagger.hilt.android.AndroidEntryPoint
import app.quotes.databinding.BeautifyLayoutBinding
import effect.EffectListener
import effect.EffectManager
import extensions.logScreenEvent
import extensions.setupScreen
import app.file.FileUtils as PathUtils
import app.image.ImageSaver as ImageHelper
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import effects.license.LicenseManager as EffectLicenseProvider
import org.light.utils.HandlerUtil
import com.tencent.xmagic.telicense.TELicenseCheck
import app.analytics.TaskDispatcher
import overlay.OverlayTransformation
import preview.PreviewTransformation
import resource.EffectResourceProvider
import app.route.SharedViewModel
import timber.log.Timber
import app.image.DeviceInfo as DeviceUtil
import utils.DownloadCallback
import utils.ImageCompressor
import app.image.PermissionUtils
import utils.downloadImage
import utils.getFileFromUri
import app.image.AppUtils.loadingMessages
import utils.logException
import app.image.AppUtils.runSafely
import utils.saveBitmapToCache
import app.beautify.ImageEditorViewModel as BeautifyViewModel
import com.talreria.android.data.local.PreferenceHelper
import app.analytics.AnalyticsTracker

/**
 * Hilt injects deviceUtil and the base-class helpers before onCreate. The fragment also serves as
 * the effects engine's listener and as the frame callback that asks the GL view to redraw.
 */
@AndroidEntryPoint
class BeautifyFragment : InjectableFragment<BeautifyLayoutBinding>(), EffectListener, SurfaceTexture.OnFrameAvailableListener {

    @Inject
    lateinit var deviceUtil: DeviceUtil

    /**
     * Next position in loadingMessages; cycleLoadingMessage advances it and wraps it back to 0.
     */
    var loadingMessageIndex = 0

    var previewName: String? = null
    var isCompressed = false
    var isUploadDone = false
    var isRetrying = false
    var isRendering = false
    var isSaved = false

    var attemptCount = 0

    var selectedIndex = -1
    var retryCount = 0
    var isLoadingDone = false
    var attemptIndex = 0

    var isPaused = false

    var gpuRenderer: String? = null
    var gpuVendor: String? = null
    var glVersion: String? = null

    var isCancelled = false
    var tencentImageInfo: ImageInfo? = null
    var bytePlusImageInfo: ImageInfo? = null
    var processedImageInfo: ImageInfo? = null

    var beforeImageUrl: String? = null
    var afterImageUrl: String? = null
    var tencentUri: Uri? = null
    var bytePlusUri: Uri? = null
    var mediaHelper: AssetCopier? = null
    var imageHelper: ImageHelper? = null
    var offscreenRenderer: OffscreenRenderer? = null
    var entrySource: String? = null

    /**
     * Four clocks, all set at construction. startTime is the base for the landed and image-loaded
     * durations and is reset by exportImage(showPayment = true). flowStartTime is the base for
     * every "Time Taken" value and is reset in initViews. apiStartTime feeds "Completed Time" and
     * is reset at the start of each stage. convertStartTime times only uriToBitmap.
     */
    var startTime: Long = System.currentTimeMillis()
    var flowStartTime: Long = System.currentTimeMillis()
    var apiStartTime: Long = System.currentTimeMillis()
    var convertStartTime: Long = System.currentTimeMillis()

    @JvmField
    var previewBitmap: Bitmap? = null
    var sourceBitmap: Bitmap? = null
    var processedBitmap: Bitmap? = null
    var renderBitmap: Bitmap? = null

    var isPremiumUser = false

    var processedUrl: String? = null
    var backendProcessedUrl: String? = null
    @get:JvmName("originalImageUrlValue")
    var originalImageUrl: String? = null
    var fallbackOriginalUrl: String? = null

    @JvmField
    var originalImageInfo: ImageInfo? = null
    var compressedImageInfo: ImageInfo? = null

    @JvmField
    var renderPipeline: EffectManager? = null

    var isInitialized = false
    override fun shouldTrackLanding() = false

    val appName: String = "Lumina"
    val isFinished2: Boolean = true

    val viewModel: BeautifyViewModel by viewModels()
    val processingViewModel: SharedViewModel by activityViewModels()

    /**
     * Reads the signed-in user from preferences once, on first access, and caches it. A sign-in
     * change later in this fragment's life is not seen by currentUser or the flags built on it,
     * though trackHomeScreenStart and saveImage read preferences again directly.
     */
    val userLazy: Lazy<User?> = lazy { getPreferences().signedInUser }

    val currentUser: User?
        get() = userLazy.value

    /**
     * With no user, or any other type string, both flags are false, and initViews takes the
     * generic upload path.
     */
    val isTencentEnhancement: Boolean
        get() = currentUser?.enhancementType == "TENCENT"
    val isBytePlusEnhancement: Boolean
        get() = currentUser?.enhancementType == "BYTE_PLUS"

    /**
     * A 100x100 ARGB bitmap starts fully transparent, so this gives a black 80x80 square inside a
     * 10-pixel transparent border. initViews puts it in renderBitmap when no photo has been
     * decoded yet.
     */
    val canvasPlaceholder: Bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply {
        val canvas = Canvas(this)
        val paint = Paint().apply {
            color = Color.BLACK
            style = Paint.Style.FILL
        }
        canvas.drawRect(10f, 10f, 90f, 90f, paint)
    }

    override fun createBinding(parent: ViewGroup?): BeautifyLayoutBinding {
        return BeautifyLayoutBinding.inflate(layoutInflater, parent, false)
    }

    override fun getLayoutResId(): Int {
        return R.layout.beautify_layout
    }

    override fun getScreenName(): String {
        return "Beautification Completed"
    }

    /**
     * Backend-first users and users with neither SDK type get the uploaded originalImageUrl. SDK
     * users get fallbackOriginalUrl, which the uploadResult observer fills in.
     */
    fun getOriginalImageUrl(): String? {
        return if (currentUser?.isBackendEnhanceFirst == true) {
            originalImageUrl
        } else if (!isTencentEnhancement && !isBytePlusEnhancement) {
            originalImageUrl
        } else fallbackOriginalUrl
    }

    /**
     * Backend-first reads backendProcessedUrl. Every other user reads processedUrl, which the
     * enhanceResult observer and downloadEnhancedImage set.
     */
    fun getProcessedImageUrl(): String? {
        return if (currentUser?.isBackendEnhanceFirst == true) {
            backendProcessedUrl
        } else processedUrl
    }

    /**
     * Any exception from the memory or storage query drops the whole result to an empty map, so
     * events still go out, just without device fields. The triples are read as total, available
     * and used RAM, and as total and available storage.
     */
    fun buildDeviceInfo(): HashMap<String, Any?> {
        return try {
            val ram = deviceUtil.getMemoryInfo(context as ContextWrapper?)
            val storage = deviceUtil.getStorageInfo()

            var processor: String? = null
            var hardware: String? = null
            var cpuCores: String? = null
            // A separate try, so a failure while reading CPU details leaves only those three
            // values null and the map is still built.
            try {
                processor = Build.SUPPORTED_ABIS.joinToString(", ")
                hardware = Build.HARDWARE
                cpuCores = Runtime.getRuntime().availableProcessors().toString()
            } catch (e: Exception) {
                Timber.e(e)
            }

            val configurationData = getPreferences().configurationData

            hashMapOf<String, Any?>(
                "Original File Name" to originalImageInfo?.fileName,
                "Original File Size" to originalImageInfo?.fileSize,
                "Original File Resolution" to originalImageInfo?.let { formatResolution(it) },
                "Original File Mime Type" to originalImageInfo?.mimeType,
                "Compressed File Name" to compressedImageInfo?.fileName,
                "Compressed File Size" to compressedImageInfo?.fileSize,
                "Compressed File Resolution" to compressedImageInfo?.let { formatResolution(it) },
                "Compressed File Mime Type" to compressedImageInfo?.mimeType,
                "Tencent File Name" to tencentImageInfo?.fileName,
                "Tencent File Size" to tencentImageInfo?.fileSize,
                "Tencent File Resolution" to tencentImageInfo?.let { formatResolution(it) },
                "Tencent File Mime Type" to tencentImageInfo?.mimeType,
                "BytePlus File Name" to bytePlusImageInfo?.fileName,
                "BytePlus File Size" to bytePlusImageInfo?.fileSize,
                "BytePlus File Resolution" to bytePlusImageInfo?.let { formatResolution(it) },
                "BytePlus File Mime Type" to bytePlusImageInfo?.mimeType,
                "Processed File Name" to processedImageInfo?.fileName,
                "Processed File Size" to processedImageInfo?.fileSize,
                "Processed File Resolution" to processedImageInfo?.let { formatResolution(it) },
                "Processed File Mime Type" to processedImageInfo?.mimeType,
                "Total Ram" to ram.first,
                "Available Ram" to ram.second,
                "Used Ram" to ram.third,
                "Total Storage" to storage.first,
                "Available Storage" to storage.second,
                "CPU Cores" to cpuCores,
                "Hardware" to hardware,
                "Processor" to processor,
                "GPU Renderer" to gpuRenderer,
                "Vendor" to gpuVendor,
                "OpenGL Version" to glVersion,
                "Is Backend FLow First" to currentUser?.isBackendEnhanceFirst,
                "Is FFMPEG Compression" to configurationData?.shouldFfmpegCompress?.toString()
            )
        } catch (e: Exception) {
            // This reaches an empty map only when something outside the inner try throws, such as
            // deviceUtil or the preference read.
            Timber.e(e)
            logException("Background", e)
            HashMap()
        }
    }

    /**
     * "Completed Time" is measured from apiStartTime. Each stage resets that clock just before it
     * logs, so early in a stage the value is near zero. The device keys added next do not overlap
     * these four.
     */
    fun buildAnalyticsParams(): HashMap<String, Any?> {
        return try {
            val params = hashMapOf<String, Any?>(
                "Is Premium Member" to currentUser?.isUserPremium,
                "Bucket-Id" to (currentUser?.bucket ?: currentUser?.assignedBucket ?: getPreferences().temporaryBucketId),
                "Enhance Sdk Type" to currentUser?.enhancementType,
                "Completed Time" to (System.currentTimeMillis() - apiStartTime).toString()
            )
            params.putAll(buildDeviceInfo())
            params
        } catch (e: Exception) {
            Timber.e(e)
            logException("Background", e)
            HashMap()
        }
    }

    /**
     * Example: width 1080 and height 1920 give "1080x1920". If either dimension is null, the value
     * is null.
     */
    fun formatResolution(info: ImageInfo): String? {
        return if (info.width != null && info.height != null) {
            "${info.width}x${info.height}"
        } else null
    }

    /**
     * Logs the same click twice, once through logScreenEvent and once through the analytics
     * tracker, and builds device info separately for each. With no signed-in user in preferences,
     * neither event is sent.
     */
    fun trackHomeScreenStart() {
        val user = getPreferences().signedInUser ?: return

        val params = hashMapOf<String, Any?>(
            "Is Premium Member" to user.isUserPremium,
            "Bucket-Id" to (user.bucket ?: user.assignedBucket ?: getPreferences().temporaryBucketId),
            "Enhance Sdk Type" to user.enhancementType
        )
        params.putAll(buildDeviceInfo())

        logScreenEvent("Click Action", "Home Screen", null, null, "Start Beautification", 0, null, params)

        val analyticsTracker = getAnalytics()
        val eventParams = hashMapOf<String, Any?>(
            "Screen Name" to "Home Screen",
            "Type" to "Start Beautification",
            "Is Premium Member" to user.isUserPremium,
            "Bucket-Id" to (user.bucket ?: user.assignedBucket ?: getPreferences().temporaryBucketId),
            "Enhance Sdk Type" to user.enhancementType
        )
        eventParams.putAll(buildDeviceInfo())
        analyticsTracker.logEvent("Click Action", eventParams)
    }

    /**
     * Backend-first reports processedUrl. Either SDK type reports originalImageUrl. With no SDK
     * type and no backend-first flag, the value is null.
     */
    fun getResultLabel(): String? {
        return if (currentUser?.isBackendEnhanceFirst == true) {
            processedUrl
        } else if (isTencentEnhancement) {
            originalImageUrl
        } else if (isBytePlusEnhancement) {
            originalImageUrl
        } else null
    }

    /**
     * Notification URLs win over the computed getters, so a notification launch reports the URLs
     * it was opened with. The extra key comes from getImageSourceLabel and its value from
     * getResultLabel.
     */
    fun trackLanded() {
        val elapsed = System.currentTimeMillis() - startTime
        val source = entrySource
        val params = hashMapOf<String, Any?>(
            "Processed image" to (afterImageUrl ?: getProcessedImageUrl()),
            "Original Image" to (beforeImageUrl ?: getOriginalImageUrl()),
            "Enhance Sdk Type" to currentUser?.enhancementType,
            getImageSourceLabel() to getResultLabel(),
            "Time Taken" to elapsed
        )
        params.putAll(buildDeviceInfo())
        logScreenEvent("Landed", "Beautification Completed", null, elapsed.toString(), null, 0, source, params)
    }

    /**
     * Any type other than these two also reports under the "Tencent Image" key.
     */
    fun getImageSourceLabel(): String {
        return when {
            isTencentEnhancement -> "Tencent Image"
            isBytePlusEnhancement -> "BytePlus Image"
            else -> "Tencent Image"
        }
    }

    /**
     * Reached only after a successful SDK-path download of the original. It passes
     * backendProcessedUrl to logScreenEvent even for SDK users.
     */
    fun trackImageLoaded() {
        val output = System.currentTimeMillis() - startTime
        val params = hashMapOf<String, Any?>(
            "Processed image" to getProcessedImageUrl(),
            "Original Image" to getOriginalImageUrl(),
            "Enhance Sdk Type" to currentUser?.enhancementType,
            getImageSourceLabel() to getResultLabel(),
            "Time Taken" to output
        )
        params.putAll(buildDeviceInfo())
        logScreenEvent("Log", "Beautification Completed", backendProcessedUrl, null, "Image Loading Success", 0, null, params)
    }

    /**
     * Resets apiStartTime so the auth stage measures its own "Completed Time". It then shows the
     * bitmap as the original and begins the licence check, which takes the flow on.
     */
    fun trackEnhanceComplete(bitmap: Bitmap) {
        apiStartTime = System.currentTimeMillis()
        val timeTaken = (System.currentTimeMillis() - flowStartTime).toString()
        val params = buildAnalyticsParams()
        // Adds the number of errors seen so far (attemptCount) to the event.
        params.putAll(hashMapOf("Attempt" to attemptCount))
        logScreenEvent("Time Taken", "Beautification Completed", null, timeTaken, "Tencent Auth Start", 0, null, params)
        runSafely {
            binding?.originalImage?.setImageBitmap(bitmap)
        }
        checkTencentLicense(bitmap)
    }

    /**
     * The event is logged on the caller's thread before the view-model call starts in the
     * lifecycle scope, so the log always comes before the request.
     */
    fun startEnhance(imageUrl: String) {
        apiStartTime = System.currentTimeMillis()
        logScreenEvent("Time Taken", "Beautification Completed", null, (System.currentTimeMillis() - flowStartTime).toString(), "Enhance Api Start", 0, null, buildAnalyticsParams())
        lifecycleScope.launch { viewModel.startEnhance(imageUrl) }
    }

    /**
     * Does nothing when the view or its context is gone. The download's success and failure
     * callbacks use the captured imageView and context.
     */
    fun downloadBeforeImage(url: String) {
        apiStartTime = System.currentTimeMillis()
        logScreenEvent("Time Taken", "Beautification Completed", null, (System.currentTimeMillis() - flowStartTime).toString(), "Download Image Start Before SDK", 0, null, buildAnalyticsParams())
        val imageView = binding?.originalImage ?: return
        val context = imageView.context ?: return
        downloadImage(context, url, object : DownloadCallback {
            override fun onSuccess(file: File) {
                // The authority must match the app's FileProvider declaration,
                // "<package>.fileprovider". The same authority is built in uriToBitmap and
                // initViews.
                val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
                imageView.setImageURI(uri)
            }

            // On a failed file download, Glide loads the remote URL straight into the view
            // instead, so an image still shows.
            override fun onFailure(error: Throwable) {
                Glide.with(imageView).load(url).into(imageView)
            }
        })
    }

    /**
     * Same as downloadBeforeImage, except a successful file download also logs trackImageLoaded. A
     * Glide fallback logs nothing.
     */
    fun downloadBeforeImageSdk(url: String) {
        apiStartTime = System.currentTimeMillis()
        logScreenEvent("Time Taken", "Beautification Completed", null, (System.currentTimeMillis() - flowStartTime).toString(), "Download Image Start Before SDK", 0, null, buildAnalyticsParams())
        val imageView = binding?.originalImage ?: return
        val context = imageView.context ?: return
        downloadImage(context, url, object : DownloadCallback {
            override fun onSuccess(file: File) {
                val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
                imageView.setImageURI(uri)
                trackImageLoaded()
            }

            override fun onFailure(error: Throwable) {
                Glide.with(imageView).load(url).into(imageView)
            }
        })
    }

    /**
     * processedUrl is set before trackLanded so the landed event sees the new URL through
     * getProcessedImageUrl, unless afterImageUrl or the backend-first flag takes precedence.
     */
    fun downloadEnhancedImage(url: String?) {
        processedUrl = url
        trackLanded()
        apiStartTime = System.currentTimeMillis()
        logScreenEvent("Time Taken", "Beautification Completed", null, (System.currentTimeMillis() - flowStartTime).toString(), "Download Enhanced Image Start", 0, null, buildAnalyticsParams())

        // With no context, or a null url, the method returns before into() is called, so no load
        // target is attached and nothing is loaded.
        val context = context ?: return
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(BitmapLoadTarget(this, url ?: return, context as ContextWrapper))
    }

    /**
     * Compresses the picked image into cacheDir/dummyImages, then decodes the compressed copy. If
     * compression fails, imageUri keeps the original uri and the original is decoded instead. Any
     * other failure logs a "URI to Bitmap Error" event and returns null, so callers must accept a
     * null bitmap. The initViews byte-plus path runs this on the IO dispatcher.
     */
    fun uriToBitmap(context: Context, uri: Uri): Bitmap? {
        var imageUri = uri
        convertStartTime = System.currentTimeMillis()
        val startTimeTaken = (System.currentTimeMillis() - flowStartTime).toString()
        val startParams = buildAnalyticsParams()
        // Overwrites the "Completed Time" from buildAnalyticsParams with one measured from
        // convertStartTime, which was just set, so the start event reports about 0.
        startParams.putAll(hashMapOf("Completed Time" to (System.currentTimeMillis() - convertStartTime).toString()))
        logScreenEvent("Time Taken", "Beautification Completed", null, startTimeTaken, "URI to Bitmap Start", 0, null, startParams)

        return try {
            Timber.d("Converting uri to bitmap")
            val configurationData = getPreferences().configurationData
            val path = PathUtils.getPath(context, uri)
            val dummyImages = File(context.cacheDir, "dummyImages")
            dummyImages.mkdirs()

            var imageName: String? = null
            runSafely { imageName = uri.lastPathSegment }

            // Both compression bounds default to 1080 when no configuration has been fetched yet,
            // which can happen because initViews fetches it on a background coroutine.
            try {
                val compressor = ImageCompressor.getInstance(context)
                val compressedPath = compressor.process(
                    path,
                    dummyImages,
                    false,
                    imageName,
                    configurationData?.compressionHeight ?: 1080f,
                    configurationData?.compressionWidth ?: 1080f,
                    false,
                    null,
                    null,
                    null
                )
                // Later steps read the compressed file through the FileProvider URI, not the raw
                // path.
                imageUri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", File(compressedPath))
            } catch (e: Exception) {
                Timber.d(e.toString())
                Timber.e(e)
            }

            val compressedUri = imageUri
            // Image info is filled in asynchronously, so events built right after this, including
            // the completion event below, may still carry null compressed-file fields.
            lifecycleScope.launch {
                compressedImageInfo = viewModel.getImageInfo(context, compressedUri)
            }

            // If the content resolver cannot open or decode the URI, the fallback copies it to a
            // file through getFileFromUri and decodes that. An error here goes to the outer catch.
            val bitmap = try {
                BitmapFactory.decodeStream(context.contentResolver.openInputStream(imageUri))
            } catch (e: Exception) {
                Timber.d(e.toString())
                Timber.e(e)
                val file = getFileFromUri(context, imageUri)
                val fallbackUri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
                BitmapFactory.decodeStream(context.contentResolver.openInputStream(fallbackUri))
            }

            val timeTaken = (System.currentTimeMillis() - flowStartTime).toString()
            val params = buildAnalyticsParams()
            params.putAll(hashMapOf("Completed Time" to (System.currentTimeMillis() - convertStartTime).toString()))
            logScreenEvent("Time Taken", "Beautification Completed", null, timeTaken, "URI to Bitmap Complete", 0, null, params)
            bitmap
        } catch (e: Exception) {
            // Same error event shape as the completion event, so the start, complete and error
            // events can be compared by the same keys.
            val timeTaken = (System.currentTimeMillis() - flowStartTime).toString()
            val params = buildAnalyticsParams()
            params.putAll(hashMapOf("Completed Time" to (System.currentTimeMillis() - convertStartTime).toString()))
            logScreenEvent("Time Taken", "Beautification Completed", null, timeTaken, "URI to Bitmap Error", 0, null, params)
            Timber.d(e.toString())
            logException(null, e)
            e.printStackTrace()
            null
        }
    }

    /**
     * The payment screen receives the processed URL or a local URI, plus the uploaded original and
     * the entry source. Nothing opens if the host activity is not a BaseActivity.
     */
    fun openPaymentScreen(imageUrl: String?, imageUri: String?) {
        val fragment = PaymentFragment.newInstance(imageUrl, originalImageUrl, "Beautify", null, imageUri, entrySource)
        (activity as? BaseActivity)?.openFragment(fragment, true, "PaymentFragment")
    }

    /**
     * A null url falls back to the picked photo's URI. Both Glide transformations are applied
     * before the bitmap reaches the view, and clearing the load leaves the last image in place.
     */
    fun loadOriginalImage(url: String?) {
        val imageView = binding?.originalImage ?: return
        // If both are null, no load starts and the view keeps whatever it showed.
        val source: Any? = url ?: defaultImageUri
        if (source != null && imageView.context != null) {
            Glide.with(imageView)
                .asBitmap()
                .load(source)
                .apply(RequestOptions.bitmapTransform(MultiTransformation(PreviewTransformation(), OverlayTransformation())))
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        imageView.setImageBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }

    /**
     * true continues by downloading the enhanced image with retries, passing attemptCount. false
     * asks the view model to run the enhancement again.
     */
    fun resumeEnhancement(isContinueEnhance: Boolean) {
        Timber.d("Resuming enhancement")
        if (isContinueEnhance) {
            lifecycleScope.launch {
                viewModel.downloadEnhancedImageWithRetry(attemptCount)
            }
        } else {
            lifecycleScope.launch {
                viewModel.retryEnhancement()
            }
        }
    }

    /**
     * Shows one message, then reschedules itself every 3 seconds until lifecycleScope is
     * cancelled. Each call starts its own chain. loadingMessages must not be empty, since
     * messages[0] would throw. Example: with four messages, the index goes 0, 1, 2, 3, 0.
     */
    fun cycleLoadingMessage() {
        val messages = loadingMessages
        val msg = messages[loadingMessageIndex]
        binding?.loadingText?.text = msg
        // The modulo keeps the index inside the list, and it also stays inside if the list is as
        // long as before.
        loadingMessageIndex = (loadingMessageIndex + 1) % messages.size
        lifecycleScope.launch {
            delay(3000)
            cycleLoadingMessage()
        }
    }

    override fun onBeforeViewSetup() {
        // Swallow taps so they don't reach the views underneath
        binding?.rootLayout?.setOnClickListener {
        }
    }

    /**
     * Each observer is bound to viewLifecycleOwner, so it stops when the view is destroyed, even
     * though the fragment may live on.
     */
    override fun onAfterViewCreated() {
        observeEnhancement()
        viewModel.enhanceResult.observe(viewLifecycleOwner) { enhancedUrl ->
            processedUrl = enhancedUrl
            logScreenEvent("Time Taken", "Beautification Completed", null, (System.currentTimeMillis() - flowStartTime).toString(), "DownLoad Original", 0, null, buildAnalyticsParams())
            originalImageUrl?.let { loadOriginalImage(it) }
        }

        // SDK users store the uploaded URL as fallbackOriginalUrl and download it to show.
        // Backend-first users keep it as originalImageUrl and load it through the transformations.
        // Anyone else only downloads it for display.
        viewModel.uploadResult.observe(viewLifecycleOwner) { message ->
            if (isTencentEnhancement || isBytePlusEnhancement) {
                fallbackOriginalUrl = message
                downloadBeforeImageSdk(message)
            } else if (currentUser?.isBackendEnhanceFirst == true) {
                originalImageUrl = message
                loadOriginalImage(message)
            } else {
                downloadBeforeImage(message)
            }
        }

        viewModel.enhancedImage.observe(viewLifecycleOwner) {
            downloadEnhancedImage(it)
        }

        // A true failure flag reruns the enhancement. A false flag keeps downloading the existing
        // result.
        viewModel.enhanceFailed.observe(viewLifecycleOwner) { result ->
            if (result) {
                resumeEnhancement(false)
            } else {
                resumeEnhancement(true)
            }
        }

        // Each shared error both replaces the loading text and raises attemptCount, which later
        // events report as the attempt number.
        processingViewModel.errorMessage.observe(viewLifecycleOwner) { error ->
            binding?.loadingText?.text = error
            attemptCount++
        }
    }

    /**
     * All three permission outcomes call saveImage again, so the premium gate and the permission
     * check run once more after a grant.
     */
    override fun onLimitedAccessGranted() {
        saveImage()
    }

    override fun onPermissionGranted() {
        saveImage()
    }

    override fun onFullAccessGranted() {
        saveImage()
    }

    /**
     * Three starting paths. Both notification URLs present means the finished pair is shown, with
     * no enhancement, and the method returns early. Only beforeImageUrl means enhancement starts
     * directly on that URL. Otherwise the picked photo is processed by enhancement type.
     */
    override fun initViews() {
        flowStartTime = System.currentTimeMillis()
        apiStartTime = System.currentTimeMillis()
        logScreenEvent("Time Taken", "Beautification Completed", null, (System.currentTimeMillis() - flowStartTime).toString(), "Start", 0, null, buildAnalyticsParams())

        // This path needs both URLs. With only afterImageUrl, it falls through to the picked-photo
        // path below.
        val afterUrl = afterImageUrl
        if (afterUrl != null) {
            val beforeUrl = beforeImageUrl
            if (beforeUrl != null) {
                val user = getPreferences().signedInUser
                isPremiumUser = user != null && user.isUserPremium

                processedUrl = afterUrl

                // Fake progress: one step every 500 ms up to 90, so the bar reaches 90 after about
                // 45 seconds and stops there. The loop runs on IO and posts each value to the main
                // thread.
                var progress = 0
                lifecycleScope.launch(Dispatchers.IO) {
                    while (progress < 90) {
                        delay(500)
                        progress++
                        withContext(Dispatchers.Main) { binding?.progressBar?.progress = progress }
                    }
                }

                trackHomeScreenStart()
                runSafely {
                    binding?.loadingText?.visibility = View.VISIBLE
                }
                viewModel.let { vm -> lifecycleScope.launch(Dispatchers.IO) { vm.fetchConfiguration() } }
                cycleLoadingMessage()

                // The two loads can finish in either order. Each result is stored, and setImages
                // is called only once the other bitmap exists, so whichever load finishes second
                // shows the pair.
                var beforeBitmap: Bitmap? = null
                var afterBitmap: Bitmap? = null
                val context = context
                if (context != null) {
                    Glide.with(context)
                        .asBitmap()
                        .load(beforeUrl)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                beforeBitmap = resource
                                afterBitmap?.let { binding?.beforeAfterView?.setImages(resource, it) }
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                    Glide.with(context)
                        .asBitmap()
                        .load(afterUrl)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                afterBitmap = resource
                                beforeBitmap?.let { binding?.beforeAfterView?.setImages(it, resource) }
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                }
                // Skips the upload and SDK setup below, because this pair is already enhanced.
                return
            }
        }

        // The URL is already uploaded, so it becomes originalImageUrl and enhancement starts on it
        // at once, with no upload step.
        if (beforeImageUrl != null) {
            apiStartTime = System.currentTimeMillis()
            logScreenEvent("Time Taken", "Beautification Completed", null, (System.currentTimeMillis() - flowStartTime).toString(), "Start Original Image Upload", 0, null, buildAnalyticsParams())
            originalImageUrl = beforeImageUrl
            loadOriginalImage(originalImageUrl)
            trackHomeScreenStart()
            runSafely {
                binding?.loadingText?.visibility = View.VISIBLE
            }
            cycleLoadingMessage()
            startEnhance(originalImageUrl!!)
        } else {
            var progress = 0
            lifecycleScope.launch(Dispatchers.IO) {
                while (progress < 90) {
                    delay(500)
                    progress++
                    withContext(Dispatchers.Main) { binding?.progressBar?.progress = progress }
                }
            }

            // Decodes the picked photo and saves a timestamped copy into the cache. The companion
            // URI is then pointed at that copy, so the later steps read the cache file. If
            // decoding or saving fails, the URI stays as it was.
            var uri = defaultImageUri
            if (uri != null) {
                val context = context
                if (context != null) {
                    try {
                        val inputStream = context.contentResolver?.openInputStream(uri)
                        val bitmap = BitmapFactory.decodeStream(inputStream)

                        // Keeps a preview that was set earlier, and stores the first decoded
                        // bitmap only if none was set.
                        if (bitmap != null && previewBitmap == null) {
                            previewBitmap = bitmap
                        }

                        // A null decode makes bitmap!! throw here. The catch below then logs it,
                        // and the URI stays unchanged.
                        val savedUri = saveBitmapToCache(context, bitmap!!, "lumina_original_${System.currentTimeMillis()}.jpg")
                        inputStream?.close()
                        if (savedUri != null) {
                            uri = savedUri
                        }
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
                defaultImageUri = uri
            }

            logScreenEvent("Time Taken", "Beautification Completed", null, (System.currentTimeMillis() - flowStartTime).toString(), "Copied File Locally", 0, null, buildAnalyticsParams())

            viewModel.let { vm -> lifecycleScope.launch(Dispatchers.IO) { vm.fetchConfiguration() } }
            trackHomeScreenStart()
            runSafely {
                binding?.loadingText?.visibility = View.VISIBLE
            }
            cycleLoadingMessage()

            // Backend-first users, and users of neither SDK type, upload the photo and enhance it
            // on the server. The two SDK types process it on the device instead.
            if (currentUser?.isBackendEnhanceFirst == true) {
                apiStartTime = System.currentTimeMillis()
                logScreenEvent("Time Taken", "Beautification Completed", null, (System.currentTimeMillis() - flowStartTime).toString(), "Start Original Image Upload", 0, null, buildAnalyticsParams())
                exportImage(showPayment = true)
                loadOriginalImage(null)
            } else if (isTencentEnhancement) {
                // The decode and the rest of the on-device step run in BeautifyUriTask on the IO
                // dispatcher, with this fragment, the context, the URI and the target view.
                apiStartTime = System.currentTimeMillis()
                logScreenEvent("Time Taken", "Beautification Completed", null, (System.currentTimeMillis() - flowStartTime).toString(), "URI Processing Start", 0, null, buildAnalyticsParams())
                val imageView = binding?.originalImage
                if (imageView != null) {
                    val imageUri = defaultImageUri
                    if (imageUri != null) {
                        val context = imageView.context
                        if (context != null) {
                            // Starts only when the view, the picked URI and a context are all
                            // present. Otherwise this branch does nothing beyond logging.
                            lifecycleScope.launch(Dispatchers.IO) {
                                BeautifyUriTask(this@BeautifyFragment, context, imageUri, imageView).invoke(this)
                            }
                        }
                    }
                }
            } else if (isBytePlusEnhancement) {
                apiStartTime = System.currentTimeMillis()
                logScreenEvent("Time Taken", "Beautification Completed", null, (System.currentTimeMillis() - flowStartTime).toString(), "URI Processing Start", 0, null, buildAnalyticsParams())
                val imageView = binding?.originalImage
                if (imageView != null) {
                    val imageUri = defaultImageUri
                    if (imageUri != null) {
                        val context = imageView.context
                        if (context != null) {
                            lifecycleScope.launch(Dispatchers.IO) {
                                // uriToBitmap may return null. The view then shows nothing, and
                                // the redraw still runs.
                                val bitmap = uriToBitmap(context, imageUri)
                                previewBitmap = bitmap
                                withContext(Dispatchers.Main) {
                                    imageView.setImageBitmap(bitmap)
                                    binding?.glSurfaceView?.requestRender()
                                }
                            }
                        }
                    }
                }
            } else if (!isTencentEnhancement && !isBytePlusEnhancement) {
                apiStartTime = System.currentTimeMillis()
                logScreenEvent("Time Taken", "Beautification Completed", null, (System.currentTimeMillis() - flowStartTime).toString(), "Start Original Image Upload", 0, null, buildAnalyticsParams())
                exportImage(showPayment = true)
                loadOriginalImage(null)
            }

            // Only the byte-plus path draws through the GL surface. Every other path hides it.
            runSafely {
                binding?.glSurfaceView?.visibility = if (isBytePlusEnhancement) View.VISIBLE else View.GONE
            }
            binding?.beforeAfterView?.startShimmer()

            // Creates the effects engine with one shared licence provider, then configures the GL
            // view. The EGL client version has to be set before setRenderer, and renderMode only
            // after it. Those are GLSurfaceView's own call-order rules.
            if (isBytePlusEnhancement) {
                val context = context
                if (context != null) {
                    val resourceProvider = EffectResourceProvider(context)
                    // Shared license provider, created once
                    if (EffectLicenseProvider.instance == null) {
                        // Checked again inside the lock, so two threads that both saw null create
                        // only one provider.
                        synchronized(EffectLicenseProvider::class.java) {
                            if (EffectLicenseProvider.instance == null) {
                                EffectLicenseProvider.instance = EffectLicenseProvider(context)
                            }
                        }
                    }
                    val licenseProvider = EffectLicenseProvider.instance
                    renderPipeline = EffectManager(context, resourceProvider, licenseProvider)
                    renderPipeline!!.listener = this
                }

                val glContext = getContext()
                if (glContext != null) {
                    val activityManager = glContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    // reqGlEsVersion holds the major version in its upper 16 bits, so this asks
                    // for at least OpenGL ES 3.0, and 2.0 is used otherwise.
                    if (activityManager.deviceConfigurationInfo.reqGlEsVersion >= 0x30000) {
                        binding?.glSurfaceView?.setEGLContextClientVersion(3)
                    } else {
                        binding?.glSurfaceView?.setEGLContextClientVersion(2)
                    }
                    isInitialized = false
                    // The renderer gets a frame to draw before the real photo is decoded. The
                    // placeholder is used only when nothing is set yet.
                    if (renderBitmap == null) {
                        renderBitmap = canvasPlaceholder
                    }
                    val renderer = BeautifyRenderer(this)
                    binding?.glSurfaceView?.setRenderer(renderer)
                    // Frames are drawn only on requestRender, which comes from onFrameAvailable,
                    // startProcessing and the byte-plus decode above.
                    binding?.glSurfaceView?.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
                }
            }
        }
    }

    /**
     * Users without premium or the download allowance are sent to payment. Everyone else goes
     * through the permission request and a background save.
     */
    fun saveImage() {
        // Checks three things: the cached premium flag from the notification path, the download
        // allowance, and a fresh read of the signed-in user.
        if (!isPremiumUser && !getPreferences().canDownload) {
            val user = getPreferences().signedInUser
            if (user == null || !user.isUserPremium) {
                val url = processedUrl
                Timber.d("Opening payment screen")
                runSafely { previewName = url }

                val source = sourceBitmap
                if (source != null) {
                    try {
                        Bitmap.createScaledBitmap(source, (720 / (source.height.toFloat() / source.width)).toInt(), 720, true)
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                } else {
                    val processed = processedBitmap
                    if (processed != null) {
                        try {
                            Bitmap.createScaledBitmap(processed, (720 / (processed.height.toFloat() / processed.width)).toInt(), 720, true)
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    }
                }

                // The payment target is chosen in order: processedUrl first, then tencentUri for
                // Tencent users, then bytePlusUri. If the chosen value is null, nothing opens and
                // the method still returns.
                val imageUrl = processedUrl
                if (imageUrl != null) {
                    openPaymentScreen(imageUrl, null)
                    return
                }
                if (isTencentEnhancement) {
                    tencentUri?.let { openPaymentScreen(null, it.toString()) }
                    return
                }
                bytePlusUri?.let { openPaymentScreen(null, it.toString()) }
                return
            }
        }

        // The save starts only when the permission helper returns false and sourceBitmap is set.
        // The snackbar is dismissed as soon as the save coroutine has been launched.
        val act = activity ?: return
        if (!PermissionUtils.requestPermissionsIfNeeded(act, SavePermissionCallback) && sourceBitmap != null) {
            var snackBar: Snackbar? = null
            val root = binding?.root
            if (root != null) {
                snackBar = Snackbar.make(root, "Saving Image..", Snackbar.LENGTH_INDEFINITE)
                snackBar.show()
            }
            runSafely {
                sourceBitmap?.let { bitmap ->
                    lifecycleScope.launch(Dispatchers.IO) { SaveBitmapCoroutine2(act, this@BeautifyFragment, null)() }
                }
                snackBar?.dismiss()
            }
        }
    }

    /**
     * Uploads one image, by default the picked photo, and starts enhancement on the returned URL.
     * A null upload result ends the flow silently. With no image or no activity, nothing happens.
     */
    fun exportImage(
        displayImage: Uri? = null,
        fileName: String = "lumina",
        showPayment: Boolean
    ) {
        // Restarts the clock that trackLanded and trackImageLoaded measure from.
        if (showPayment)
            startTime = System.currentTimeMillis()
        val imageUri = displayImage ?: defaultImageUri
        if (imageUri != null) {
            val activity = activity
            if (activity != null) {
                viewModel.uploadImages(activity, arrayListOf(imageUri), fileName, false) { uploadedUrl ->
                    if (uploadedUrl != null) {
                        originalImageUrl = uploadedUrl
                        startEnhance(uploadedUrl)
                    }
                }
            }
        }
    }

    /**
     * Notification extras replace the current URLs only when present, so a missing key keeps any
     * value set earlier.
     */
    override fun onArgumentsParsed() {
        arguments?.apply {
            beforeImageUrl = getString("notifBeforeImageUrl") ?: beforeImageUrl
            afterImageUrl = getString("notifAfterImageUrl") ?: afterImageUrl
        }
    }

    /**
     * The offscreen renderer gets its own HandlerThread. init is posted to that thread, so its
     * work runs on that looper and not on the main thread, and HandlerUtil.waitDone is called on
     * that handler before onCreate returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val renderer = OffscreenRenderer()
        val thread = HandlerThread("OffscreenRender")
        thread.start()
        val handler = Handler(thread.looper)
        renderer.handler = handler
        handler.post { renderer.init() }
        offscreenRenderer = renderer
        HandlerUtil.waitDone(handler)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupScreen(view)
    }

    override fun onStop() {
        super.onStop()
        runSafely {
            binding?.root?.let {
                Snackbar.make(it, "User must grant permission", Snackbar.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Release runs on the render thread, after pending what=0 messages are removed, and
     * offscreenRenderer is cleared there once release has finished. The byte-plus engine and asset
     * copier are released here, but only for that enhancement type.
     */
    override fun onDestroy() {
        val renderer = offscreenRenderer
        if (renderer != null) {
            val onReleased = { offscreenRenderer = null }
            val handler = renderer.handler
            if (handler != null) {
                handler.removeMessages(0)
                handler.post {
                    renderer.release()
                    onReleased()
                }
            }
        }

        if (isBytePlusEnhancement) {
            runSafely {
                mediaHelper?.release()
                renderPipeline?.release()
            }
        }
        // Called last, so the releases above are posted or done before the base class tears down.
        super.onDestroy()
    }

    /**
     * The frame may arrive on any thread. requestRender is the trigger for GLSurfaceView's
     * WHEN_DIRTY mode.
     */
    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
        binding?.glSurfaceView?.requestRender()
    }

    // ---- Members the app/beautify helpers call (the same screen, reached by their names) ----

    /** The signed-in user; [getUser] is the same for the callers that ask for it as a function. */
    val user: User?
        @JvmName("userValue") get() = currentUser

    fun getUser(): User? = currentUser

    fun getPreferences(): PreferenceHelper = preferenceHelper

    fun getAnalytics(): AnalyticsTracker = analyticsUtil

    /** When this beautification started: the base of every "Time Taken" event. */
    val beautifyStartTime: Long
        get() = flowStartTime

    /** Source of the screen, as the click events report it. */
    val eventSource: String?
        get() = entrySource

    /** Label under which the analytics events carry the image source. */
    var sessionId: String?
        get() = entrySource
        set(value) {
            entrySource = value
        }

    var originalUrl: String?
        get() = originalImageUrl
        set(value) {
            originalImageUrl = value
        }

    /** The picked photo itself, for when no uploaded original URL is known yet. */
    val originalImagePath: String?
        get() = defaultImageUri?.toString()

    val tencentResultUri: Uri?
        get() = tencentUri

    val bytePlusResultUri: Uri?
        get() = bytePlusUri

    /** Tencent licence attempts, reported with the auth events. */
    val tencentAttempt: Int
        get() = attemptCount

    /** The blank frame the GL view renders until the photo is decoded. */
    val placeholderBitmap: Bitmap
        get() = canvasPlaceholder

    /** The effects engine: its render pipeline, sensor listener and teardown. */
    val effectEngine: EffectManager?
        get() = renderPipeline

    /**
     * The setter casts to EffectManager, so assigning any other Disposable throws
     * ClassCastException.
     */
    var disposable: app.render.Disposable?
        get() = renderPipeline
        set(value) {
            renderPipeline = value as EffectManager?
        }

    var assetCopier: AssetCopier?
        get() = mediaHelper
        set(value) {
            mediaHelper = value
        }

    fun buildExtraAnalyticsParams(): HashMap<String, Any?> = buildDeviceInfo()

    fun collectDeviceInfo(): HashMap<String, Any?> = buildDeviceInfo()

    fun getCommonEventParams(): HashMap<String, Any?> = buildDeviceInfo()

    /**
     * The cast does not check values, so null device fields can still be present in the returned
     * map.
     */
    @Suppress("UNCHECKED_CAST")
    fun eventProperties(): HashMap<String, Any> = buildAnalyticsParams() as HashMap<String, Any>

    fun getImageSourceValue(): String? = getResultLabel()

    fun getPipelineRepo(): EnhancePipeline = viewModel.pipelineRepo

    fun getPreviewLabel(): String? = getResultLabel()

    /** Logs a screen event with the arguments named as the processing helpers name them. */
    fun logScreenEvent(screenClass: String, eventName: String, eventTime: String? = null, message: String? = null, params: HashMap<String, Any?>? = null) =
        logScreenEvent(screenClass, eventName, null, eventTime, message, 0, null, params)

    /** Shows the before/after of a finished beautification: [afterBitmap] against [beforeBitmap]. */
    fun showBeforeAfter(afterBitmap: Bitmap, beforeBitmap: Bitmap) {
        // Hands both bitmaps to TaskDispatcher with the action code 3, which selects the
        // before/after handling.
        TaskDispatcher(this, afterBitmap, beforeBitmap, 3).invoke()
    }

    /**
     * Renders the photo through the effects engine again; [force] also re-renders a photo already rendered.
     * The renderer hands the result to processResultCoroutine.
     */
    fun startProcessing(force: Boolean) {
        // force clears isSaved so the next render is not treated as already saved. isRendering
        // marks that a frame is due before requestRender asks for it.
        if (force) {
            isSaved = false
        }
        isRendering = true
        binding?.glSurfaceView?.requestRender()
    }

    /** The download button saves the result, behind the premium gate (EnhanceActionListener 6). */
    override fun setupListeners() {
        binding?.downloadButton?.setOnClickListener { EnhanceActionListener(this, 6).invoke(it) }
    }

    /** Feeds the enhancement answers to their handlers: the enhance request's, then each poll's. */
    fun observeEnhancement() {
        viewModel.uploadStatusState.observe(viewLifecycleOwner) { EnhanceActionListener(this, 1).invoke(it) }
        viewModel.enhancePollState.observe(viewLifecycleOwner) { EnhanceActionListener(this, 2).invoke(it) }
    }

    /** Checks the Tencent effect licence for [bitmap]; [LicenseCheckListener] goes on or reports the failure. */
    fun checkTencentLicense(bitmap: Bitmap) {
        // The licence URL and key come from the fetched configuration, and both are null if it has
        // not arrived yet. The check is started on the main dispatcher.
        val configuration = getPreferences().configurationData
        lifecycleScope.launch(Dispatchers.Main) {
            TELicenseCheck.getInstance().setTELicense(context, configuration?.tencentLicenceUrl, configuration?.tencentKey, LicenseCheckListener(this@BeautifyFragment, bitmap))
        }
    }

    companion object {
        /**
         * Static, so it is shared by every instance and outlives this fragment. initViews replaces
         * it with the cache copy of the photo.
         */
        @JvmField
        var defaultImageUri: Uri? = null
        /** The picked photo, as the upload and log helpers name it. */
        val imageUri: Uri?
            get() = defaultImageUri

        /** [exportImage] for [fragment]; bit 0 of [defaults] leaves the image at its default (the picked photo). */
        @JvmStatic
        fun enhanceImage(fragment: BeautifyFragment, displayImage: Uri?, showPayment: Boolean, defaults: Int) =
            fragment.exportImage(if (defaults and 1 != 0) null else displayImage, showPayment = showPayment)

        /**
         * Static bridge so Java callers can reach the instance conversion, with its analytics
         * events and its null-on-failure result.
         */
        @JvmStatic
        fun uriToBitmap(fragment: BeautifyFragment, context: Context, uri: Uri): Bitmap? = fragment.uriToBitmap(context, uri)
    }
}
