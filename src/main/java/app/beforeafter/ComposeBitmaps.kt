package app.beforeafter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.view.Gravity
import android.widget.ImageView

/**
 * Wraps the before and after bitmaps, scaled to their image views once these are laid out, in
 * horizontal clip layers for the slider. Returns an empty list when a view is gone.
 */
fun composeBitmaps(holder: SliderImageHolder, beforeBitmap: Bitmap, afterBitmap: Bitmap): ArrayList<ClipDrawable> {
    val result = ArrayList<ClipDrawable>()
    val left = holder.leftRef.get() ?: return result
    val right = holder.rightRef.get() ?: return result
    result.add(clipLayer(left, beforeBitmap))
    result.add(clipLayer(right, afterBitmap))
    return result
}

private fun clipLayer(view: ImageView, bitmap: Bitmap): ClipDrawable {
    val scaled = if (view.width > 0 && view.height > 0) {
        Bitmap.createScaledBitmap(bitmap, view.width, view.height, true)
    } else {
        bitmap
    }
    return ClipDrawable(BitmapDrawable(view.resources, scaled), Gravity.START, ClipDrawable.HORIZONTAL)
}
