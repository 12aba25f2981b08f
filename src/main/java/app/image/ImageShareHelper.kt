package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.talreria.android.data.repository.TimestampRepository
import upload.VideoUploadHelper

/**
 * Turns views into bitmaps for sharing and for the screenshot telemetry: a view as it is on
 * screen ([captureViewBitmap]) or a detached view laid out at the screen's width
 * ([renderViewFully]).
 */
class ImageShareHelper(
    private val context: Context,
    private val timestampRepository: TimestampRepository,
    private val videoUploadHelper: VideoUploadHelper
) {
    /** The view as drawn now, or null when there is no view or it has no size yet. */
    fun captureViewBitmap(view: View?): Bitmap? {
        if (view == null || view.width <= 0 || view.height <= 0) return null
        return drawToBitmap(view)
    }

    companion object {
        /**
         * Measures and lays out a view that is not on screen at the screen's width and its own
         * height, then draws it; null when it has no size.
         */
        @JvmStatic
        fun renderViewFully(context: Context, view: View): Bitmap? {
            val width = context.resources.displayMetrics.widthPixels
            view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            if (view.measuredWidth <= 0 || view.measuredHeight <= 0) return null
            return drawToBitmap(view)
        }

        private fun drawToBitmap(view: View): Bitmap {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            return bitmap
        }
    }
}
