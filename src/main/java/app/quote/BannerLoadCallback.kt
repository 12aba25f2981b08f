/*
 * Receives a banner load result; a delivered bitmap starts palette extraction whose listener later
 * hands bitmap and colors to the BannerImageCallback, while a failed load is reported to it at
 * once as (false, null, null).
 */
package app.quote

import android.graphics.Bitmap
import androidx.palette.graphics.Palette
import app.banner.BannerBitmapProcessor
import app.gallery.PosterEditorView

class BannerLoadCallback(
    val callback: BannerImageCallback,
    val itemView: PosterEditorView
) : (Boolean, Bitmap?) -> Unit {
    override fun invoke(isLoaded: Boolean, bitmap: Bitmap?) {
        if (isLoaded) {
            // A successful load with a null bitmap ends here, so the callback is never called.
            if (bitmap != null) {
                // Extract the palette in the background, then hand the result to the callback
                Palette.Builder(bitmap)
                    .generate(BannerBitmapProcessor(itemView, callback, bitmap, 6))
            }
        } else {
            callback(false, null, null)
        }
    }
}
