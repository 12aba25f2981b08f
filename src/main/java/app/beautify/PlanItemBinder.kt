/*
 * Binds one RecyclerView row for either of two pairings: ImageViewHolder with ImageEnhancerImage,
 * or PaymentViewHolder with MembershipPlanDetails. The image pairing loads imageUri through Glide
 * and returns the binding. The plan pairing fills the texts, shows or hides the labels, colours
 * the row by its selection and returns Unit. Both attach an ItemClickListener built from the
 * listener, the item and the position, so clicks reach the listener. Any other pairing binds
 * nothing.
 */
package app.beautify

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.payment.PaymentViewHolder
import app.quotes.databinding.ModeLayoutBinding
import app.quotes.databinding.PlanItemBinding
import app.recycler.items.ItemListener
import app.ui.ViewUtils
import com.bumptech.glide.Glide
import com.talreria.android.R
import com.talreria.android.data.model.ImageEnhancerImage
import com.talreria.android.data.model.MembershipPlanDetails

class PlanItemBinder(
    private val holder: RecyclerView.ViewHolder,
    private val item: Any,
    private val listener: ItemListener?,
    private val position: Int
) : () -> Any {

    override fun invoke(): Any {

        // Both holder and item must match, so a mismatched pair falls through to the next check.
        if (holder is ImageViewHolder && item is ImageEnhancerImage) {
            val binding = ModeLayoutBinding.bind(holder.view)
            val context = holder.itemView.context
            // A null context skips only the image load; the click listener below is still set.
            if (context != null) {
                Glide.with(context).load(item.imageUri).into(binding.imageView)
            }

            ViewUtils.setClickListener(binding.imageView, ItemClickListener(listener, item, position))
            return binding
        }

        if (holder is PaymentViewHolder && item is MembershipPlanDetails) {
            val binding = PlanItemBinding.bind(holder.view)
            // Null parts become empty strings, so displayAmount "9.99" with a null currencyString
            // gives "9.99 " with a trailing space.
            binding.tvAmount.text = (item.displayAmount ?: "") + " " + (item.currencyString ?: "")
            binding.tvCategory.text = item.headerText ?: ""
            // The choice has three ways: text present shows it, otherwise the
            // showHeaderSupportText flag picks showAlt, otherwise the label is hidden.
            val style = item.headerSupportText
            if (style != null) {
                binding.supportText.text = style
                ViewUtils.show(binding.supportText)
            } else if (item.showHeaderSupportText) {
                ViewUtils.showAlt(binding.supportText)
            } else {
                ViewUtils.hide(binding.supportText)
            }
            binding.perValue.text = item.amountPeriod ?: ""
            // allowTrial is nullable, and only true shows the label. The string template turns
            // trialPeriod 7 and trialPeriodText "days" into "7 days", and a null part appears as
            // the text null.
            if (item.allowTrial == true) {
                ViewUtils.show(binding.trialTV)
                binding.trialTV.text = "${item.trialPeriod} ${item.trialPeriodText}"
            } else {
                ViewUtils.hide(binding.trialTV)
            }
            if (item.allowTrial == true) {
                ViewUtils.show(binding.trialTV)
                binding.trialTV.text = "${item.trialPeriod} ${item.trialPeriodText}"
            } else {
                ViewUtils.hide(binding.trialTV)
            }
            // The save label appears only when savePercentText is non-null.
            val savePercentText = item.savePercentText
            if (savePercentText != null) {
                ViewUtils.show(binding.saveTv)
                binding.saveTv.text = savePercentText
            } else {
                ViewUtils.hide(binding.saveTv)
            }
            // Only true counts as selected; false and null both take the default colour and
            // bg_lin. Each branch sets all four text colours and the background, so a reused row
            // never keeps the styling of the previous item.
            if (item.selected == true) {
                val checkedTextColor = ContextCompat.getColor(holder.itemView.context, R.color.checkedTextColor)
                binding.tvAmount.setTextColor(checkedTextColor)
                binding.tvCategory.setTextColor(checkedTextColor)
                binding.supportText.setTextColor(checkedTextColor)
                binding.perValue.setTextColor(checkedTextColor)
                binding.linear.setBackgroundResource(R.drawable.bg_lin_select)
            } else {
                val textColor = ContextCompat.getColor(holder.itemView.context, R.color.textcolor)
                binding.tvAmount.setTextColor(textColor)
                binding.tvCategory.setTextColor(textColor)
                binding.supportText.setTextColor(textColor)
                binding.perValue.setTextColor(textColor)
                binding.linear.setBackgroundResource(R.drawable.bg_lin)
            }
            // The click target here is the whole row, unlike the image pairing, which listens only
            // on imageView.
            ViewUtils.setClickListener(holder.itemView, ItemClickListener(listener, item, position))
        }
        // Both the plan branch and any unmatched pairing return Unit.
        return Unit
    }
}
