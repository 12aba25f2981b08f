package app.quote

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image.AppEnumVariantBase
import app.image.FilterOptionC
import app.logging.LoggerHolder
import app.recycler.items.ItemDelegate
import app.recycler.items.ItemListener
import app.regex.StringUtils
import app.result.ResultLoader
import com.talreria.android.R
import com.talreria.android.data.model.InitData
import com.talreria.android.data.model.QuoteData
import com.talreria.android.data.model.RecyclerItem
import com.talreria.android.data.model.User

class QuoteDelegate(user: User, scale: Float) :
    ItemDelegate() {
    var design1: Int? = 1
    val layoutMode: AppEnumVariantBase = FilterOptionC.DEFAULT
    val scale: Float = scale

    override fun accepts(item: RecyclerItem?): Boolean {
        return try {
            when {
                item is InitData && item.widget?.data is QuoteData -> {
                    design1 = (item.widget?.data as QuoteData).design
                    StringUtils.equalsText(item.type, "QUOTE", false)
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
        return QuoteViewHolder(inflate(parent = parent, layoutRes()))
    }

    override fun bind(
        holder: RecyclerView.ViewHolder,
        item: RecyclerItem?,
        listener: ItemListener?,
        recyclerViewPool: RecyclerView.RecycledViewPool,
        position: Int
    ) {
        when {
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

    override fun layoutRes(): Int {
        val loader = when (layoutMode) {
            is FilterOptionC -> ResultLoader(1)
            else -> null
        }
        var res = R.layout.item_poster_editor

        if (loader != null && design1 == 2) {
            res = R.layout.item_poster_marketplace
        }
        return res
    }
}
