package app.recycler.items

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talreria.android.data.model.RecyclerItem

/**
 * RecyclerView adapter for [RecyclerItem]s: each item is shown by the first of [delegates] that
 * matches it; items no delegate matches are left out. Clicks and loads go to [itemListener].
 */
class ItemAdapter(
    private val delegates: List<ItemDelegate>,
    var itemListener: ItemListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<RecyclerItem>()

    private val viewPool = RecyclerView.RecycledViewPool()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newItems: List<RecyclerItem>?) {
        items.clear()
        newItems?.filterTo(items) { item -> delegates.any { it.matches(item) } }
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int =
        delegates.indexOfFirst { it.matches(items[position]) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegates[viewType].createViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegates[getItemViewType(position)]
            .bindViewHolder(holder, items[position], itemListener, viewPool, position)
    }

    override fun getItemCount(): Int = items.size
}
