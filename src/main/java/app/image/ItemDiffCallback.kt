package app.image

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.talreria.android.data.model.RecyclerItem

/** List rows are the same item when their ids match, and unchanged when they are equal. */
object ItemDiffCallback : DiffUtil.ItemCallback<RecyclerItem>() {
    override fun areItemsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean = oldItem.id == newItem.id

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean = oldItem == newItem
}
