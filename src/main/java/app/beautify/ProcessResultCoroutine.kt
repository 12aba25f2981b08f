/*
 * Handles the outcome of a processing run after a 100 ms pause. With no processed bitmap it
 * restarts processing. Otherwise it marks the fragment saved and logs timing plus an analytics map
 * of image URLs, SDK type, image source and device info. For the BYTE_PLUS type the bitmap is
 * saved on the IO dispatcher, which leads into finishBeautificationCoroutine; for any other type
 * the result is scaled and shown in the before-and-after view here.
 */
package app.beautify

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import app.quotes.databinding.BeautifyLayoutBinding
import app.ui.hide
import app.ui.makeInvisible
import app.ui.show
import extensions.logScreenEvent
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun processResultCoroutine(owner: BeautifyFragment) {
    delay(100)
    val bitmap = owner.processedBitmap
    // A null bitmap skips all logging and calls startProcessing(true) again.
    if (bitmap != null) {
        owner.logScreenEvent("Time Taken", "Beautification Completed", duration = (System.currentTimeMillis() - owner.beautifyStartTime).toString(), message = "Beautification Processing Complete", params = owner.buildAnalyticsParams())
        owner.isSaved = true
        val params = hashMapOf<String, Any?>(
            Pair("Processed image", owner.getProcessedImageUrl()),
            Pair("Original Image", owner.getOriginalImageUrl()),
            Pair("Enhance Sdk Type", owner.user?.enhancementType),
            Pair(owner.getImageSourceLabel(), owner.getImageSourceValue()),
        )
        // Device info is merged after the fixed keys, so a matching key from collectDeviceInfo
        // replaces them.
        params.putAll(owner.collectDeviceInfo())
        owner.logScreenEvent("Log", "Beautification Processing", duration = "Success", message = "BytePlus Image Generation", params = params)
        // When enhancementType is null, neither branch runs and the views stay as they are.
        owner.user?.enhancementType?.let { type ->
            if (type == "BYTE_PLUS") {
                Logger.u()
                // Without a context the save is skipped and finishing never starts for this
                // result.
                owner.context?.let { context ->
                    owner.lifecycleScope.launch(Dispatchers.IO) {
                        saveProcessedImageCoroutine(context, bitmap, owner)
                    }
                }
            } else {
                (owner.binding as BeautifyLayoutBinding?)?.loadingLayout?.hide()
                (owner.binding as BeautifyLayoutBinding?)?.beforeAndAfterView?.show()
                (owner.binding as BeautifyLayoutBinding?)?.statusLayout?.makeInvisible()
                owner.sourceBitmap = bitmap
                val scaledPreview = try {
                    // Scales to a height of 2048 while keeping the aspect ratio. For example, a
                    // 3072×4096 bitmap gives 4096/3072 ≈ 1.333, so the width is 2048/1.333 = 1536
                    // and the result is 1536×2048.
                    val width = 2048 / (bitmap.height.toFloat() / bitmap.width)
                    Bitmap.createScaledBitmap(bitmap, width.toInt(), 2048, true)
                } catch (e: Exception) {
                    Logger.v()
                    null
                }
                (owner.binding as BeautifyLayoutBinding?)?.progressBar?.hide()
                (owner.binding as BeautifyLayoutBinding?)?.beforeAndAfterView?.setImages(owner.previewBitmap!!, scaledPreview!!)
                (owner.binding as BeautifyLayoutBinding?)?.imageView?.show()
                (owner.binding as BeautifyLayoutBinding?)?.completedLayout?.show()
                (owner.binding as BeautifyLayoutBinding?)?.pendingLayout?.hide()
            }
        }
    } else {
        owner.startProcessing(true)
    }
}
