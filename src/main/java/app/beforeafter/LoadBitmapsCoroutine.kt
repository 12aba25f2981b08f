package app.beforeafter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable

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
        val iv1 = holder.leftRef.get()!!
        val requestOptions = com.bumptech.glide.b_2.e(iv1.context)
            .g()
            .J(uris[0])
            .d()
        val wrapped = Q1.g_2(G6.b_2(), H6.a_2())
        val option = i2.h_2(0).w(wrapped, true) as i2.h_2
        val request = requestOptions.c(option)

        // Wait for the ImageView to be laid out so we know its dimensions.
        var width = 0
        while (width == 0) {
            val iv = holder.leftRef.get() ?: continue
            width = iv.width
        }
        var height = 0
        while (height == 0) {
            val iv = holder.leftRef.get() ?: continue
            height = iv.height
        }

        val futureTarget = i2.f_2<Bitmap>(width, height)
        request.G(futureTarget, futureTarget, request, m2.f_2.b)

        val raw = futureTarget.get() as Bitmap  // block until loaded
        // Scale to match view dimensions.
        bitmap1 = try {
            val iv = holder.leftRef.get()
            if (iv != null) {
                val w = iv.width
                val h = iv.height
                if (w > 0 && h > 0) Bitmap.createScaledBitmap(raw, w, h, false) else raw
            } else raw
        } catch (e: Exception) {
            e.printStackTrace()
            raw
        }

        imageLeft = ClipDrawable(
            BitmapDrawable(holder.leftRef.get()!!.context.resources, bitmap1),
            8388611, 1
        )
    } catch (e: Exception) {
        e.printStackTrace()
        result.clear()
        return result
    }

    // Load the right image synchronously.
    try {
        val iv2 = holder.rightRef.get()!!
        val requestOptions2 = com.bumptech.glide.b_2.e(iv2.context)
            .g()
            .J(uris[1])
            .d()

        var width2 = 0
        while (width2 == 0) {
            val iv = holder.leftRef.get() ?: continue
            width2 = iv.width
        }
        var height2 = 0
        while (height2 == 0) {
            val iv = holder.leftRef.get() ?: continue
            height2 = iv.height
        }

        val futureTarget2 = i2.f_2<Bitmap>(width2, height2)
        requestOptions2.G(futureTarget2, futureTarget2, requestOptions2, m2.f_2.b)
        val bitmap2 = futureTarget2.get() as Bitmap

        result.add(imageLeft)
        result.add(
            ClipDrawable(
                BitmapDrawable(holder.rightRef.get()!!.context.resources, bitmap2),
                8388611, 1
            )
        )
    } catch (e: Exception) {
        e.printStackTrace()
        result.clear()
        return result
    }

    return result
}
