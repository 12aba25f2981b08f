/*
 * Binds one recycler item to a quotes card. It looks up the card's views on the holder's root,
 * wraps them in a CardChipBinding and, when the item is a BeautificationUploadWidget, fills in the
 * title and button text, shows or hides the list title and the chip row, rebuilds the category
 * chips and wires two click listeners. Other item types get the bare binding back. Each call
 * rebinds the same views from scratch.
 */
package app.home

import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.image.AppUtils
import app.quotes.databinding.CardChipBinding
import app.recycler.items.ItemListener
import app.route.SharedViewModel
import app.ui.ViewUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.talreria.android.R
import com.talreria.android.data.model.BeautificationUploadWidget
import com.talreria.android.data.model.QuotesCategory
import com.talreria.android.data.model.RecyclerItem

class BindQuotesWidget(
    private val holder: BeautificationViewHolder,
    private val item: RecyclerItem,
    private val listener: ItemListener?,
    private val position: Int,
    private val viewModel: SharedViewModel,
    private val lifecycleOwner: LifecycleOwner
) : () -> CardChipBinding {
    override fun invoke(): CardChipBinding {
        val rootView = holder.itemView
        val id_cardContainer2 = R.id.cardContainer
        // Every lookup must succeed before anything is bound. A missing ID throws
        // NullPointerException naming the resource, so a layout that drops one of these views
        // fails here rather than later.
        val cardContainer = rootView.findViewById<CardView>(id_cardContainer2) ?: throw NullPointerException(
            "Missing required view with ID: " +
                rootView.getResources().getResourceName(id_cardContainer2)
        )
        val id_chipContainer2 = R.id.chipContainer
        val chipContainer = rootView.findViewById<HorizontalScrollView>(id_chipContainer2) ?: throw NullPointerException(
            "Missing required view with ID: " +
                rootView.getResources().getResourceName(id_chipContainer2)
        )
        val id_chipGroup2 = R.id.chipGroup
        val chipGroup = rootView.findViewById<ChipGroup>(id_chipGroup2) ?: throw NullPointerException(
            "Missing required view with ID: " +
                rootView.getResources().getResourceName(id_chipGroup2)
        )
        val id_listTitle2 = R.id.listTitle
        val listTitle = rootView.findViewById<AppCompatTextView>(id_listTitle2) ?: throw NullPointerException(
            "Missing required view with ID: " +
                rootView.getResources().getResourceName(id_listTitle2)
        )
        // The local names don't follow the resource IDs: filterPanel is previewCancel, clearIcon
        // is previewImage and filterTitle is storageDesc. Go by the IDs when editing the layout.
        val id_filterPanel2 = R.id.previewCancel
        val filterPanel = rootView.findViewById<CardView>(id_filterPanel2) ?: throw NullPointerException(
            "Missing required view with ID: " +
                rootView.getResources().getResourceName(id_filterPanel2)
        )
        val id_clearIcon2 = R.id.previewImage
        val clearIcon = rootView.findViewById<AppCompatImageView>(id_clearIcon2) ?: throw NullPointerException(
            "Missing required view with ID: " +
                rootView.getResources().getResourceName(id_clearIcon2)
        )
        val id_filterTitle2 = R.id.storageDesc
        val filterTitle = rootView.findViewById<AppCompatTextView>(id_filterTitle2) ?: throw NullPointerException(
            "Missing required view with ID: " +
                rootView.getResources().getResourceName(id_filterTitle2)
        )
        val filterTitle2: TextView = filterTitle
        val id_uploadBtn2 = R.id.uploadBtn
        val uploadBtn = rootView.findViewById<MaterialButton>(id_uploadBtn2) ?: throw NullPointerException(
            "Missing required view with ID: " +
                rootView.getResources().getResourceName(id_uploadBtn2)
        )
        val uploadBtnText: TextView = uploadBtn
        // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
        val this_constraintLayout = rootView as ConstraintLayout
        val safeCall = CardChipBinding(
            this_constraintLayout,
            cardContainer,
            chipContainer,
            chipGroup,
            listTitle,
            filterTitle,
            uploadBtn
        )
        val item2 = item
        // Other item types return the binding with no text, visibility or click listener touched,
        // so their views keep whatever an earlier bind left.
        if (item2 !is BeautificationUploadWidget) {
            return safeCall
        }
        val it2: BeautificationUploadWidget = item2
        // A null title or button text from the widget falls back to the quotes_heading and
        // quotes_cta strings.
        filterTitle2.text = it2.title ?: this_constraintLayout.context.getString(R.string.quotes_heading)
        uploadBtnText.text = it2.buttonText ?: this_constraintLayout.context.getString(R.string.quotes_cta)
        // The list title hides only on an explicit false: null shows it, true shows it, false
        // hides it.
        if (it2.isTitleVisible != null && it2.isTitleVisible != true) {
            ViewUtils.hide(listTitle)
        } else {
            ViewUtils.show(listTitle)
        }
        // Existing chips are cleared before categories are added, so rebinding the same holder
        // does not stack chips from the previous item.
        AppUtils.runSafely({
            AppUtils.removeAllChip(safeCall.chips)
        })
        val it5: List<QuotesCategory>? = it2.quoteCategories
        // A null or empty category list hides the whole chip row, and CategoryChipsBinder is not
        // run at all.
        if (it5 == null || it5.isEmpty()) {
            ViewUtils.hide(chipContainer)
        } else {
            ViewUtils.show(chipContainer)
            it2.quoteCategories?.let { categories ->
                val context = this_constraintLayout.context
                val lifecycleOwner2 = lifecycleOwner
                AppUtils.runSafely({
                    CategoryChipsBinder(safeCall, categories, viewModel, lifecycleOwner2, context).invoke()
                })
            }
        }
        // Selector 0 tags the upload button and selector 1 tags the card; both report the same
        // item and position to the listener.
        ViewUtils.setClickListener(uploadBtnText, WidgetClickHandler(listener, item, position, 0))
        ViewUtils.setClickListener(cardContainer, WidgetClickHandler(listener, item, position, 1))
        return safeCall
    }
}
