package app.beautify

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.image.AppUtils
import app.ui.ViewUtils
import kotlin.jvm.internal.Ref

class BitmapStoreTarget(
    val fragment: BeautifyFragment,
    val sourceBitmapRef: Ref.ObjectRef<Bitmap?>,
    val previewBitmapRef: Ref.ObjectRef<Bitmap?>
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
        fragment.sourceBitmap = bitmap
        fragment.apiStartTime = System.currentTimeMillis()
        fragment.sourceBitmap?.let { source ->
            sourceBitmapRef.element = source
            if (previewBitmapRef.element != null) {
                val preview = previewBitmapRef.element!!
                val storedSource = sourceBitmapRef.element!!
                AppUtils.runSafely { fragment.showBeforeAfter(storedSource, preview) }
            }
        }
    }

    override fun m() {}
    override fun n() {}
}
