/*
 * Recycler delegate for quote items. matches accepts plain QuoteData or InitData wrapping it, and
 * records the quote's design in design1 as it does so; getLayoutId then reads that field when
 * choosing the layout for a new QuoteViewHolder. The layout therefore depends on which item was
 * matched last, so matches must run before createViewHolder. bindViewHolder unwraps InitData and
 * passes the stored design, layout mode and scale to bind2.
 */
package app.quote

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image.AppEnumVariantBase
import app.image.FilterOptionC
import logging.LoggerHolder
import app.recycler.items.ItemDelegate
import app.recycler.items.ItemListener
import com.talreria.android.R
import com.talreria.android.data.model.InitData
import com.talreria.android.data.model.QuoteData
import com.talreria.android.data.model.RecyclerItem
import com.talreria.android.data.model.User

class QuoteDelegate(user: User, scale: Float) :
    ItemDelegate() {
    /**
     * Mutable state shared by matches, getLayoutId and bindViewHolder; it starts at 1 and can
     * become null when a quote has no design.
     */
    var design1: Int? = 1
    val layoutMode: AppEnumVariantBase = FilterOptionC
    val scale: Float = scale

    /**
     * design1 is overwritten even when an InitData match is refused for its type. Any exception is
     * logged and treated as no match.
     */
    override fun matches(item: RecyclerItem?): Boolean {
        return try {
            when {
                item is InitData && item.widget?.data is QuoteData -> {
                    design1 = (item.widget?.data as QuoteData).design
                    // Exact, case-sensitive match, so "quote" is refused.
                    item.type.equals("QUOTE", false)
                }

                item is QuoteData -> {
                    design1 = item.design
                    true
                }

                else -> false
            }
        } catch (e: Exception) {
            LoggerHolder.logger.logError()
            false
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return QuoteViewHolder(inflate(parent = parent, getLayoutId()))
    }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: RecyclerItem?,
        listener: ItemListener?,
        recyclerViewPool: RecyclerView.RecycledViewPool,
        position: Int
    ) {
        when {
            // When the widget data is null, the InitData item itself is bound. Any other holder or
            // item pair is left unbound.
            holder is QuoteViewHolder && item is InitData -> holder.bind2(
                item.widget?.data ?: item,
                listener,
                position,
                design1,
                layoutMode,
                scale
            )

            holder is QuoteViewHolder && item is QuoteData -> holder.bind2(
                item,
                listener,
                position,
                design1,
                layoutMode,
                scale
            )
        }
    }

    override fun getLayoutId(): Int {
        // layoutMode is fixed to FilterOptionC, so loader is never null here, and design1 alone
        // decides the layout: 2 selects the marketplace layout, and anything else, null included,
        // the editor layout.
        val loader = when (layoutMode) {
            is FilterOptionC -> layoutMode
            else -> null
        }
        var res = R.layout.item_poster_editor

        if (loader != null && design1 == 2) {
            res = R.layout.item_poster_marketplace
        }
        return res
    }
}
