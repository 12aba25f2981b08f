package app.recycler.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.talreria.android.data.model.RecyclerItem

/**
 * One kind of row of an [ItemAdapter]: tells which items it shows, makes their view holders and
 * binds an item to its holder.
 */
abstract class ItemDelegate {
    abstract fun matches(item: RecyclerItem?): Boolean

    abstract fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: RecyclerItem?,
        listener: ItemListener?,
        recyclerViewPool: RecyclerView.RecycledViewPool,
        position: Int
    )

    @LayoutRes
    abstract fun getLayoutId(): Int

    companion object {
        /** Inflates a row layout into [parent] without attaching it. */
        @JvmStatic
        fun inflate(parent: ViewGroup, @LayoutRes layoutId: Int): View =
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
    }
}
