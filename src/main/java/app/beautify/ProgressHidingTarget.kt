package app.beautify

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.image.AppUtils
import app.ui.ViewUtils
import kotlin.jvm.internal.Ref

class ProgressHidingTarget(
    val fragment: BeautifyFragment,
    val previewBitmapRef: Ref.ObjectRef<Bitmap?>,
    val sourceBitmapRef: Ref.ObjectRef<Bitmap?>
) : j2.b_2<Bitmap>() {

    override fun c(drawable: Drawable?) {}
    override fun d() {}

    override fun h(drawable: Drawable?) {
        if (fragment.isInitialized) {
            fragment.binding?.progressBar?.let { ViewUtils.show(it) }
        }
    }

    override fun k(drawable: Drawable?) {}

    override fun l(bitmap: Bitmap) {
        fragment.binding?.resultImageView?.setImageBitmap(bitmap)
        fragment.previewBitmap = bitmap
        fragment.apiStartTime = System.currentTimeMillis()
        fragment.previewBitmap?.let { preview ->
            previewBitmapRef.element = preview
            if (sourceBitmapRef.element != null) {
                val source = sourceBitmapRef.element!!
                AppUtils.runSafely { fragment.showBeforeAfter(source, preview) }
            }
        }
    }

    override fun m() {}
    override fun n() {}
}
