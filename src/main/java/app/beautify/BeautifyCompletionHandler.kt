/*
 * Finishes a beautify run once the result bitmap exists, branching on the user's
 * isBackendEnhanceFirst flag. In that branch, a preview bitmap that is already held is paired with
 * the new bitmap. The new bitmap replaces the fragment's source, and both go into the before/after
 * view. The result layout then collapses and the share and save controls appear. In either branch,
 * an analytics event is logged and the image is exported, and the first branch also fires two
 * tracking calls.
 */
package app.beautify

import android.graphics.Bitmap
import app.gallery.BaseFragment
import app.ui.ViewUtils

class BeautifyCompletionHandler(
    val fragment: BeautifyFragment,
    val bitmap: Bitmap
) {
    suspend fun run() {
        // A null user or null flag counts as false and takes the else branch.
        if (fragment.user?.isBackendEnhanceFirst == true) {
            // With no preview yet, the view switch is skipped but the export below still runs.
            fragment.previewBitmap?.let { preview ->
                fragment.sourceBitmap = bitmap
                fragment.binding?.beforeAfterView?.setImages(preview, bitmap)
                BaseFragment.logScreenEvent(
                    fragment, "Time Taken", "Beautification Completed", null,
                    (System.currentTimeMillis() - fragment.beautifyStartTime).toString(),
                    "Completed", 0, null, fragment.buildAnalyticsParams()
                )
                fragment.binding?.placeholderLayout?.let { ViewUtils.hide(it) }
                fragment.binding?.beforeAfterView?.let { ViewUtils.show(it) }
                fragment.binding?.resultLayout?.let { ViewUtils.collapse(it) }
                fragment.binding?.shareButton?.let { ViewUtils.show(it) }
                fragment.binding?.saveLayout?.let { ViewUtils.show(it) }
                fragment.binding?.doneLayout?.let { ViewUtils.hide(it) }
            }

            // Reset before logging; the logged duration is measured from beautifyStartTime, not
            // from this value.
            fragment.apiStartTime = System.currentTimeMillis()

            BaseFragment.logScreenEvent(
                fragment,
                "Time Taken",
                "Beautification Completed",
                null,
                (System.currentTimeMillis() - fragment.beautifyStartTime).toString(),
                "Final Image Upload Start",
                0,
                null,
                fragment.buildAnalyticsParams()
            )

            fragment.exportImage(fragment.tencentUri, "pixoraBeautifiedImage", false)
            fragment.trackLanded()
            fragment.trackImageLoaded()

        } else {
            fragment.apiStartTime = System.currentTimeMillis()

            BaseFragment.logScreenEvent(
                fragment,
                "Time Taken",
                "Beautification Completed",
                null,
                (System.currentTimeMillis() - fragment.beautifyStartTime).toString(),
                "Start SDK Image Upload",
                0,
                null,
                fragment.buildAnalyticsParams()
            )
            fragment.exportImage(fragment.tencentUri, showPayment = false)

        }
    }
}
