package app.beautify

import android.view.View
import app.image.FilterOptionF
import app.recycler.items.ItemListener
import com.talreria.android.data.model.ImageEnhancerImage
import com.talreria.android.data.model.MembershipPlanDetails

class ItemClickListener(
    private val mListener: ItemListener?,
    private val item: Any,
    private val position: Int
) : (View) -> Unit {

    /**
     * A null listener, or an item of any other type, makes the click a no-op. Both handled types
     * report FilterOptionF and the position given at binding.
     */
    override fun invoke(v: View) {
        if (item is ImageEnhancerImage) {
            if (mListener != null) {
                mListener.onClick(item, position, FilterOptionF, v)
            }
        } else if (item is MembershipPlanDetails) {
            if (mListener != null) {
                mListener.onClick(item, position, FilterOptionF, v)
            }
        }
    }
}
