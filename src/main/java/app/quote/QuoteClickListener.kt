/*
 * Click handler for a quote item: it forwards item, position and editor view to the listener,
 * tagged FilterOptionG for mode 0 and FilterOptionE for any other mode, and does nothing when the
 * listener is null.
 */
package app.quote

import android.view.View
import app.gallery.PosterEditorView
import app.image.FilterOptionE
import app.image.FilterOptionG
import app.recycler.items.ItemListener
import com.talreria.android.data.model.QuoteData

class QuoteClickListener(
    val listener: ItemListener?,
    val item: QuoteData,
    val position: Int,
    val itemView: PosterEditorView,
    val mode: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (mode) {
            0 -> listener?.onClick(item, position, FilterOptionG, itemView)
            else -> listener?.onClick(item, position, FilterOptionE, itemView)
        }
    }
}
