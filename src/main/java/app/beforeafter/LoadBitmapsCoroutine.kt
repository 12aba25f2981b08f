/*
 * Loads two images with Glide on the calling thread, sizes each request to its ImageView, and
 * wraps each bitmap in a horizontal ClipDrawable anchored at the start edge. The left image is
 * blurred, made grayscale and scaled to its view's size, while the right one is only
 * center-cropped. Every failure path, including a collected view, returns an empty list, so
 * callers get either zero or two layers.
 */
package app.beforeafter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.view.Gravity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.GrayscaleTransformation

/**
 * Coroutine: load two bitmap sources synchronously via Glide and return a list of
 * [ClipDrawable] layers ready to clip the slider.
 *
 * Returns an empty list if either load fails.
 */
suspend fun loadBitmaps(holder: SliderImageHolder, uris: Array<Any>): java.util.ArrayList<ClipDrawable> {
    val result = java.util.ArrayList<ClipDrawable>()

    // Load the left image synchronously.
    val bitmap1: Bitmap
    val imageLeft: ClipDrawable
    try {
        // The !! throws if the view has already been collected, and the catch below turns that
        // into an empty result.
        val iv1 = holder.leftRef.get()!!
        val requestOptions = Glide.with(iv1.context)
            .asBitmap()
            .load(uris[0])
            .centerCrop()
        val wrapped = MultiTransformation(BlurTransformation(), GrayscaleTransformation())
        val option = RequestOptions().transform(wrapped)
        val request = requestOptions.apply(option)

        // Wait for the ImageView to be laid out so we know its dimensions.
        var width = 0
        // Spins with no pause until the view has been laid out; if the view is collected in the
        // meantime, the still-empty list is returned.
        while (width == 0) {
            val iv = holder.leftRef.get() ?: return result
            width = iv.width
        }
        var height = 0
        while (height == 0) {
            val iv = holder.leftRef.get() ?: return result
            height = iv.height
        }

        val futureTarget = request.submit(width, height)

        // The Glide future's get() blocks the calling thread until the bitmap is ready, which is
        // why applyDrawables runs this on Dispatchers.IO.
        val raw = futureTarget.get() as Bitmap  // block until loaded
        // Scale to match view dimensions.
        bitmap1 = try {
            val iv = holder.leftRef.get()
            if (iv != null) {
                val w = iv.width
                val h = iv.height
                // A zero width or height keeps the raw bitmap, and a scaling exception also falls
                // back to it.
                if (w > 0 && h > 0) Bitmap.createScaledBitmap(raw, w, h, false) else raw
            } else raw
        } catch (e: Exception) {
            e.printStackTrace()
            raw
        }

        imageLeft = ClipDrawable(
            BitmapDrawable(holder.leftRef.get()!!.context.resources, bitmap1),
            Gravity.START, ClipDrawable.HORIZONTAL
        )
    } catch (e: Exception) {
        e.printStackTrace()
        result.clear()
        return result
    }

    // Load the right image synchronously.
    try {
        val iv2 = holder.rightRef.get()!!
        val requestOptions2 = Glide.with(iv2.context)
            .asBitmap()
            .load(uris[1])
            .centerCrop()

        var width2 = 0
        while (width2 == 0) {
            val iv = holder.rightRef.get() ?: return result
            width2 = iv.width
        }
        var height2 = 0
        while (height2 == 0) {
            val iv = holder.rightRef.get() ?: return result
            height2 = iv.height
        }

        val futureTarget2 = requestOptions2.submit(width2, height2)
        val bitmap2 = futureTarget2.get() as Bitmap

        // The left layer is added only after the right load succeeds, so the list holds zero or
        // two entries, with the left layer at index 0.
        result.add(imageLeft)
        result.add(
            ClipDrawable(
                BitmapDrawable(holder.rightRef.get()!!.context.resources, bitmap2),
                Gravity.START, ClipDrawable.HORIZONTAL
            )
        )
    } catch (e: Exception) {
        e.printStackTrace()
        result.clear()
        return result
    }

    return result
}
