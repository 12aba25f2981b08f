/*
 * Takes the result of a banner load together with its palette; when the load succeeded it shows
 * the bitmap in the editor's banner image and passes the colors on, and a failed load changes
 * nothing.
 */
package app.quote

import android.graphics.Bitmap
import app.gallery.PosterEditorView
import com.talreria.android.data.model.PaletteColors

class BannerImageCallback(
    val itemView: PosterEditorView,
    val callback: (PaletteColors?) -> Unit
) : (Boolean, Bitmap?, PaletteColors?) -> Unit {

    override fun invoke(
        isLoaded: Boolean,
        bitmap: Bitmap?,
        color: PaletteColors?
    ) {

        when (isLoaded) {
            true -> {
                itemView.getBannerImage()?.setImageBitmap(bitmap)
                callback(color)
            }

            else -> {
                // Do-nothing
            }
        }
    }
}
