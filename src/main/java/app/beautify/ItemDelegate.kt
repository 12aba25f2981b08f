/*
 * Adapts one of three item types to a recycler list, chosen by the kind number given at
 * construction: 0 for enhancer images, 1 for string rows and any other value for membership plans.
 * matches, createViewHolder, getLayoutId and bindViewHolder all switch on the same kind, so the
 * holder created for a layout is the one that binding later type-checks. Each bind is handed to
 * AppUtils.runSafely as a binder object.
 */
package app.beautify

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.analytics.SwitchLambda
import app.image.AppUtils
import app.payment.PaymentViewHolder
import app.payment.ItemViewHolder as StringViewHolder
import app.recycler.items.ItemListener
import com.talreria.android.R
import com.talreria.android.data.model.ImageEnhancerImage
import com.talreria.android.data.model.MembershipPlanDetails
import com.talreria.android.data.model.RecyclerItem
import com.talreria.android.data.model.StringData

class ItemDelegate(val kind: Int) : app.recycler.items.ItemDelegate() {

    /**
     * Any kind other than 0 or 1 falls through to plan details; for example, kind 2 and kind -1
     * both match MembershipPlanDetails.
     */
    override fun matches(item: RecyclerItem?): Boolean = when (kind) {
        0 -> item is ImageEnhancerImage
        1 -> item is StringData
        else -> item is MembershipPlanDetails
    }

    override fun bindViewHolder(holder: ViewHolder, item: RecyclerItem?, listener: ItemListener?, recyclerViewPool: RecycledViewPool, position: Int) {
        when (kind) {
            // If the holder or the item has an unexpected type, nothing is bound.
            0 -> if (holder is ImageViewHolder && item is ImageEnhancerImage) {
                val img = item
                // Images use the same PlanItemBinder as plans, with the holder, item, listener and
                // position.
                AppUtils.runSafely(PlanItemBinder(holder, img, listener, position))
            }
            1 -> if (holder is StringViewHolder && item is StringData) {
                val s = item
                // String rows go through SwitchLambda with only the holder and the item; the
                // listener and the position are not passed.
                AppUtils.runSafely(SwitchLambda(21, holder, s))
            }
            else -> if (holder is PaymentViewHolder && item is MembershipPlanDetails) {
                val plan = item
                AppUtils.runSafely(PlanItemBinder(holder, plan, listener, position))
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return when (kind) {
            0 -> ImageViewHolder(inflate(parent, R.layout.item_image_enhancer_layout))
            1 -> StringViewHolder(inflate(parent, R.layout.item_string_layout))
            else -> PaymentViewHolder(inflate(parent, R.layout.item_payment_plan_layout))
        }
    }

    /**
     * Must name the same layout that createViewHolder inflates for this kind.
     */
    override fun getLayoutId(): Int = when (kind) {
        0 -> R.layout.item_image_enhancer_layout
        1 -> R.layout.item_string_layout
        else -> R.layout.item_payment_plan_layout
    }
}
