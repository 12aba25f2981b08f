/*
 * A Glide target for the preview bitmap. It puts the bitmap into resultImageView at once and
 * records it on the fragment and in the shared preview Ref. It then shows the before/after pair if
 * BitmapStoreTarget has already filled the source Ref.
 */
package app.beautify

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.image.AppUtils
import app.ui.ViewUtils
import kotlin.jvm.internal.Ref
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ProgressHidingTarget(
    val fragment: BeautifyFragment,
    val previewBitmapRef: Ref.ObjectRef<Bitmap?>,
    val sourceBitmapRef: Ref.ObjectRef<Bitmap?>
) : CustomTarget<Bitmap>() {

    override fun onLoadCleared(drawable: Drawable?) {}
    override fun onStart() {}

    override fun onLoadStarted(drawable: Drawable?) {
        // The progress bar is shown on load start; neither callback in this target hides it.
        if (fragment.isInitialized) {
            fragment.binding?.progressBar?.let { ViewUtils.show(it) }
        }
    }

    override fun onLoadFailed(drawable: Drawable?) {}

    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
        fragment.binding?.resultImageView?.setImageBitmap(bitmap)
        fragment.previewBitmap = bitmap
        fragment.apiStartTime = System.currentTimeMillis()
        fragment.previewBitmap?.let { preview ->
            previewBitmapRef.element = preview
            // Either ordering of the two loads works, because the later one does the pairing.
            if (sourceBitmapRef.element != null) {
                val source = sourceBitmapRef.element!!
                AppUtils.runSafely { fragment.showBeforeAfter(source, preview) }
            }
        }
    }

    override fun onStop() {}
    override fun onDestroy() {}
}
