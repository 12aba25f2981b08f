/*
 * Paints the editor's frame container with the palette's dark vibrant color, and skips this when
 * the colors, that color or the container is null.
 */
package app.quote

import app.gallery.PosterEditorView
import com.talreria.android.data.model.PaletteColors

class PaletteColorCallback(
    val itemView: PosterEditorView,
    val mode: Int
) : (PaletteColors?) -> Unit {
    override fun invoke(colors: PaletteColors?) {
        // Mode 0 and every other mode apply the same color.
        when (mode) {
            0 -> {
                colors?.darkVibrantColor?.toInt()?.let { color ->
                    itemView.getFrameContainer()?.setBackgroundColor(color)
                }
            }

            else -> {
                colors?.darkVibrantColor?.toInt()?.let { color ->
                    itemView.getFrameContainer()?.setBackgroundColor(color)
                }
            }
        }

    }
}
