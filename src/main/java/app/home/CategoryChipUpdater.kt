/*
 * Observer callback for the category chip strip. Mode 0 checks the chip whose id equals the
 * emitted value and unchecks every other chip. Any other mode sets the strip's horizontal scroll
 * to that value.
 */
package app.home

import androidx.core.view.iterator
import com.google.android.material.chip.Chip
import app.quotes.databinding.CardChipBinding

class CategoryChipUpdater(
    private val itemView: CardChipBinding,
    private val find: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val selected = value as Int?
        when (find) {
            0 -> {
                for (view in itemView.chips) {
                    val chip = view as? Chip ?: continue

                    chip.isChecked = chip.id == selected
                }
            }

            else -> itemView.scroll.scrollX = selected!!
        }
    }
}
