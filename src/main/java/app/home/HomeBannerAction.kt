package app.home

import android.graphics.Bitmap
import logging.Logger

/** Reports a banner image that failed to load at [url]: [onBitmapLoaded] hears (false, null). */
class HomeBannerAction(private val url: String, private val onBitmapLoaded: (Boolean, Bitmap?) -> Unit) : () -> Unit {
    override fun invoke() {
        Logger.warn("Banner image not loaded", url)
        onBitmapLoaded(false, null)
    }
}
