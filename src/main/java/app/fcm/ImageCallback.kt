package app.fcm

import android.graphics.Bitmap

/** Outcome of one notification image load ([NotificationBuilder.loadBitmapInto]): the bitmap, or a failure. */
interface ImageCallback {
    fun onBitmapLoaded(bitmap: Bitmap)
    fun onError()
}
