/*
 * Turns the callbacks of an image load into UI changes on BeautifyFragment. When a load starts,
 * the progress bar is shown. A failure hands off to ActionTask with code 1. A ready bitmap is
 * stored on the fragment and scaled to 2048 px high for the before/after view. It is then passed
 * at full size to ProcessImageCoroutine on the IO dispatcher, with timing events logged between
 * the steps.
 */
package app.beautify

import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.image.AppUtils
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.ViewUtils
import extensions.logScreenEvent
import kotlinx.coroutines.CoroutineScope
import logging.Logger

class BitmapLoadTarget(private val fragment: BeautifyFragment, private val imageUrl: String, private val context: ContextWrapper) :
    BaseTarget() {
    override fun onStart() {
    }

    @Override
    override fun onStop() {
    }

    @Override
    override fun onDestroy() {
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        // The binding is touched only once the fragment reports it is initialized, so a load that
        // starts early leaves the UI alone.
        if (fragment.isInitialized) {
            fragment.binding?.progressBar?.let { ViewUtils.show(it) }
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        AppUtils.runSafely(ActionTask(fragment, imageUrl, 1))
    }

    override fun onResourceReady(resource: Any) {
        // The cast throws if the loader delivers anything but a Bitmap. Every timing event below
        // reports the milliseconds since beautifyStartTime as its button name.
        val originalBitmap = resource as Bitmap
        fragment.logScreenEvent(
            analyticsScreenName = "Time Taken",
            activity = "Beautification Completed",
            trophyAlias = "Download Enhanced Image Success",
            additionalParams = fragment.buildAnalyticsParams(),
            buttonOrIconName = (System.currentTimeMillis() - fragment.beautifyStartTime).toString()
        )

        // Holds the milliseconds since startTime, taken before the resize. This is the value
        // handed to ProcessImageCoroutine at the end, not the same-named value inside the let
        // block.
        val result = System.currentTimeMillis() - fragment.startTime
        Logger.logInfo()
        fragment.binding?.loadingLayout?.let { ViewUtils.hide(it) }
        fragment.binding?.beforeAndAfterView?.let { ViewUtils.show(it) }
        ViewUtils.gone(fragment.binding?.resultLayout)
        fragment.sourceBitmap = originalBitmap
        fragment.apiStartTime = System.currentTimeMillis()
        fragment.logScreenEvent(
            analyticsScreenName = "Time Taken",
            activity = "Beautification Completed",
            trophyAlias = "Resize Image Start After Download",
            additionalParams = fragment.buildAnalyticsParams(),
            buttonOrIconName = (System.currentTimeMillis() - fragment.beautifyStartTime).toString()
        )
        fragment.sourceBitmap?.let { bitmap ->
            val result = try {
                // Scales to a fixed 2048 px height and keeps the ratio. A 1000x1500 bitmap gives a
                // ratio of 1.5 and a width of 2048 / 1.5 = 1365, so the result is 1365x2048. A
                // zero width makes the ratio infinite and the target width 0, which
                // createScaledBitmap rejects; the catch turns that into null.
                val aspectRatio = bitmap.height / bitmap.width.toFloat()
                val originalResizedHeight = 2048
                val originalResizedWidth = (originalResizedHeight / aspectRatio).toInt()
                Bitmap.createScaledBitmap(bitmap, originalResizedWidth, originalResizedHeight, true)
            } catch (e: java.lang.Exception) {
                Logger.logException()
                null
            }
            fragment.logScreenEvent(
                analyticsScreenName = "Time Taken",
                activity = "Beautification Completed",
                trophyAlias = "Resize Image Complete After Download",
                additionalParams = fragment.buildAnalyticsParams(),
                buttonOrIconName = (System.currentTimeMillis() - fragment.beautifyStartTime).toString()
            )
            fragment.binding?.progressBar?.let { ViewUtils.hide(it) }
            val preview = fragment.previewBitmap
            if (preview != null) {
                // With no preview bitmap, the comparison view is left unset. Otherwise it gets the
                // scaled copy, or the original when scaling failed.
                fragment.binding?.beforeAndAfterView?.setBitmaps(preview, result ?: bitmap)
            }
            fragment.logScreenEvent(
                analyticsScreenName = "Time Taken",
                activity = "Beautification Completed",
                trophyAlias = "Completed",
                additionalParams = fragment.buildAnalyticsParams(),
                buttonOrIconName = (System.currentTimeMillis() - fragment.beautifyStartTime).toString()
            )
        }
        fragment.binding?.imageView?.let { ViewUtils.show(it) }
        fragment.binding?.downloadButton?.let { ViewUtils.show(it) }
        fragment.binding?.shareButton?.let { ViewUtils.hide(it) }
        // Runs after the let block, so it happens even when sourceBitmap reads back as null. The
        // full-size originalBitmap, not the scaled copy, is what goes to processing off the main
        // thread.
        fragment.lifecycleScope.launch(Dispatchers.IO, block = ProcessImageCoroutine(fragment, result, imageUrl, context, originalBitmap, null) as suspend CoroutineScope.() -> Unit)

    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
