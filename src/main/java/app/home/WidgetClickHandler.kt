/*
 * Forwards a click to the item listener, passing the bound item, its position, FilterOptionF and
 * the clicked view.
 */
package app.home

import android.view.View
import app.recycler.items.ItemListener
import com.talreria.android.data.model.RecyclerItem
import app.image.FilterOptionF

class WidgetClickHandler(
    private val listener: ItemListener?,
    private val item: RecyclerItem,
    private val position: Int,
    private val selector: Int
) : (View) -> Unit {
    override fun invoke(it: View) {
        val listener = listener
        // Both selector branches make the same call, and a null listener makes the click do
        // nothing.
        when (selector) {
            0 -> {
                listener?.onClick(item, position, FilterOptionF, it)
            }
            else -> {
                listener?.onClick(item, position, FilterOptionF, it)
            }
        }
    }
}
