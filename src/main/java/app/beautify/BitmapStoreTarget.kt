/*
 * A Glide target that receives the source bitmap for a before/after comparison. It pairs with
 * ProgressHidingTarget through two shared Ref holders, so whichever of the two loads finishes
 * second calls showBeforeAfter with both bitmaps.
 */
package app.beautify

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.image.AppUtils
import app.ui.ViewUtils
import kotlin.jvm.internal.Ref
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BitmapStoreTarget(
    val fragment: BeautifyFragment,
    val sourceBitmapRef: Ref.ObjectRef<Bitmap?>,
    val previewBitmapRef: Ref.ObjectRef<Bitmap?>
) : CustomTarget<Bitmap>() {

    override fun onLoadCleared(drawable: Drawable?) {}
    override fun onStart() {}

    override fun onLoadStarted(drawable: Drawable?) {
        if (fragment.isInitialized) {
            fragment.binding?.progressBar?.let { ViewUtils.show(it) }
        }
    }

    /**
     * A failed load does nothing here, so a progress bar shown in onLoadStarted stays visible.
     */
    override fun onLoadFailed(drawable: Drawable?) {}

    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
        fragment.sourceBitmap = bitmap
        fragment.apiStartTime = System.currentTimeMillis()
        fragment.sourceBitmap?.let { source ->
            sourceBitmapRef.element = source
            // If the preview has not arrived yet, nothing is shown; ProgressHidingTarget does the
            // pairing when its bitmap lands.
            if (previewBitmapRef.element != null) {
                val preview = previewBitmapRef.element!!
                val storedSource = sourceBitmapRef.element!!
                AppUtils.runSafely { fragment.showBeforeAfter(storedSource, preview) }
            }
        }
    }

    override fun onStop() {}
    override fun onDestroy() {}
}
