package app.banner

import android.graphics.Bitmap
import androidx.palette.graphics.Palette
import app.gallery.PosterEditorView
import com.talreria.android.data.model.PaletteColors

/**
 * Receives the palette of a poster's banner [bitmap] and hands the loaded bitmap and its colours
 * (as [PaletteColors]) to [callback]. [kind] tells which palette consumer made it.
 */
class BannerBitmapProcessor(
    private val itemView: PosterEditorView,
    private val callback: (Boolean, Bitmap?, PaletteColors?) -> Unit,
    private val bitmap: Bitmap,
    private val kind: Int
) : Palette.PaletteAsyncListener {
    override fun onGenerated(palette: Palette?) {
        val colors = palette?.let {
            PaletteColors(
                lightVibrantColor = it.lightVibrantSwatch?.rgb,
                vibrantColor = it.vibrantSwatch?.rgb,
                darkVibrantColor = it.darkVibrantSwatch?.rgb,
                lightMutedColor = it.lightMutedSwatch?.rgb,
                mutedColor = it.mutedSwatch?.rgb,
                darkMutedColor = it.darkMutedSwatch?.rgb,
                lightVibrantTitleTextColor = it.lightVibrantSwatch?.titleTextColor,
                vibrantTitleTextColor = it.vibrantSwatch?.titleTextColor,
                darkVibrantTitleTextColor = it.darkVibrantSwatch?.titleTextColor,
                lightMutedTitleTextColor = it.lightMutedSwatch?.titleTextColor,
                mutedTitleTextColor = it.mutedSwatch?.titleTextColor,
                darkMutedTitleTextColor = it.darkMutedSwatch?.titleTextColor
            )
        }
        callback(true, bitmap, colors)
    }
}
