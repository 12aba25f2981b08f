package app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.recycler.items.ItemDelegate
import app.recycler.items.ItemListener
import com.talreria.android.data.model.RecyclerItem

/** A list adapter whose rows are made and bound by the first of [delegates] that matches each item. */
class DelegateAdapter(
    private val listener: ItemListener?,
    diffCallback: DiffUtil.ItemCallback<RecyclerItem>,
    private vararg val delegates: ItemDelegate
) : ListAdapter<RecyclerItem, RecyclerView.ViewHolder>(diffCallback) {
    private val viewPool = RecyclerView.RecycledViewPool()

    override fun getItemViewType(position: Int): Int = delegates.indexOfFirst { it.matches(getItem(position)) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegates[viewType].createViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        delegates[getItemViewType(position)].bindViewHolder(holder, getItem(position), listener, viewPool, position)
}
