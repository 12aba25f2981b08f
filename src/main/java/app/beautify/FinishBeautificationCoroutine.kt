/*
 * Completes a beautification run once a result image is ready. When the user's
 * backend-enhance-first flag is set, it shows the preview against the new bitmap in the
 * before-and-after view, logs timing, exports the result under a named target and fires landing
 * and image-loaded tracking. Otherwise it only logs and exports. Both paths stamp apiStartTime
 * just before calling exportImage.
 */
package app.beautify

import android.graphics.Bitmap
import android.net.Uri
import app.quotes.databinding.BeautifyLayoutBinding
import app.ui.hide
import app.ui.makeInvisible
import app.ui.show
import extensions.logScreenEvent

suspend fun finishBeautificationCoroutine(owner: BeautifyFragment, result: Uri?, estHdImage: Bitmap) {
    // `== true` treats a null user or a null flag as false, which sends the run to the else
    // branch.
    if (owner.user?.isBackendEnhanceFirst == true) {
        // The comparison views are swapped in only when a preview bitmap exists; the logging,
        // export and tracking below run either way.
        owner.previewBitmap?.let {
            (owner.binding as BeautifyLayoutBinding?)?.beforeAndAfterView?.setImages(it, estHdImage)
            owner.logScreenEvent("Time Taken", "Beautification Completed", duration = (System.currentTimeMillis() - owner.beautifyStartTime).toString(), message = "Completed", params = owner.buildAnalyticsParams())
            (owner.binding as BeautifyLayoutBinding?)?.loadingLayout?.hide()
            (owner.binding as BeautifyLayoutBinding?)?.beforeAndAfterView?.show()
            (owner.binding as BeautifyLayoutBinding?)?.statusLayout?.makeInvisible()
            (owner.binding as BeautifyLayoutBinding?)?.imageView?.show()
            (owner.binding as BeautifyLayoutBinding?)?.completedLayout?.show()
            (owner.binding as BeautifyLayoutBinding?)?.pendingLayout?.hide()
        }
        // apiStartTime is reset here, while the logged duration still counts from
        // beautifyStartTime.
        owner.apiStartTime = System.currentTimeMillis()
        owner.logScreenEvent("Time Taken", "Beautification Completed", duration = (System.currentTimeMillis() - owner.beautifyStartTime).toString(), message = "Final Image Upload Start", params = owner.buildAnalyticsParams())
        owner.exportImage(result, "lumioBeautifiedImage", false)
        owner.trackLanded()
        owner.trackImageLoaded()
    } else {
        owner.apiStartTime = System.currentTimeMillis()
        owner.logScreenEvent("Time Taken", "Beautification Completed", duration = (System.currentTimeMillis() - owner.beautifyStartTime).toString(), message = "Start SDK Image Upload", params = owner.buildAnalyticsParams())
        owner.exportImage(result, showPayment = false)
    }
}
