package app.fcm

import android.graphics.Bitmap
import com.talreria.android.R
import logging.Logger

/** Membership-expired widget: the member's profile image, once loaded, goes into both views' notificationImage. */
class NotificationImageCallback(private val builder: NotificationBuilder) : ImageCallback {
    override fun onBitmapLoaded(bitmap: Bitmap) {
        try {
            builder.smallContentView?.setImageViewBitmap(R.id.notificationImage, bitmap)
            builder.bigContentView?.setImageViewBitmap(R.id.notificationImage, bitmap)
        } catch (e: Exception) {
            Logger.error()
        }
    }

    override fun onError() {}
}
