/*
 * Rebuilds the category chip strip and links it to the shared view model. Each category becomes a
 * chip whose id is its list index, and a click publishes that index to selected. A mode-0
 * CategoryChipUpdater then checks the matching chip. Horizontal scrolling is written to
 * loadingState and read back by a mode-1 updater, which restores scrollX.
 */
package app.home

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import app.image.ImageSaver
import app.route.SharedViewModel
import app.widget.ChipIconTarget
import com.google.android.material.chip.Chip
import com.talreria.android.R
import com.talreria.android.data.model.QuotesCategory
import app.quotes.databinding.CardChipBinding

class CategoryChipsBinder(
    private val itemView: CardChipBinding,
    private val categories: ArrayList<QuotesCategory>,
    private val sharedViewModel: SharedViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        // Clearing the strip first stops repeated calls from stacking duplicate chips.
        itemView.chips.removeAllViews()
        categories.forEachIndexed { index, category ->
            val chip = LayoutInflater.from(context).inflate(R.layout.category_chip, null) as Chip

            chip.text = category.name
            chip.tag = category.value
            category.icon?.let { iconUrl ->
                ImageSaver.loadImageUrl(context, iconUrl, ChipIconTarget(chip, context))
            }
            // Using the index as the id links a click to the updater. For example, clicking chip 2
            // sets selected to 2, and only the chip with id 2 stays checked.
            chip.id = index
            chip.isChecked = category.selected
            chip.setTypeface(chip.typeface, Typeface.BOLD)
            chip.setOnClickListener { sharedViewModel.selected.value = chip.id }

            itemView.chips.addView(chip)
        }

        sharedViewModel.selected.observe(
            lifecycleOwner,
            ObserverFunctionAdapter(0, CategoryChipUpdater(itemView, 0))
        )

        itemView.scroll.setOnScrollChangeListener(ScrollListener(0, sharedViewModel))

        sharedViewModel.loadingState.observe(
            lifecycleOwner,
            ObserverFunctionAdapter(0, CategoryChipUpdater(itemView, 1))
        )
    }
}
