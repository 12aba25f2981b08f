/*
 * Turns InitData items whose widget data is a BeautificationUploadWidget into a RecyclerView row.
 * matches picks those items out, createViewHolder inflates item_beautification_upload into a
 * BeautificationViewHolder, and bindViewHolder passes the holder, the widget data, the listener,
 * the position, the view model and the lifecycle owner to BindQuotesWidget through
 * AppUtils.runSafely. The view model and lifecycle owner are fixed at construction and reused for
 * every bind.
 */
package app.home

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.image.AppUtils
import app.recycler.items.ItemDelegate
import app.recycler.items.ItemListener
import app.route.SharedViewModel
import com.talreria.android.R
import com.talreria.android.data.model.BeautificationUploadWidget
import com.talreria.android.data.model.InitData
import com.talreria.android.data.model.RecyclerItem

class BeautificationUploadDelegate(
    private val viewModel: SharedViewModel,
    private val lifecycle: LifecycleOwner,
) : ItemDelegate() {

    /**
     * Any other item type, and null, is rejected. An InitData with a null widget or null data also
     * fails, because null is not a BeautificationUploadWidget.
     */
    override fun matches(item: RecyclerItem?): Boolean {
        when (item) {
            is InitData -> {
                return item.widget?.data is BeautificationUploadWidget
            }

            else -> return false
        }
    }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: RecyclerItem?,
        itemListener: ItemListener?,
        viewPool: RecyclerView.RecycledViewPool,
        position: Int
    ) {
        when (holder) {
            is BeautificationViewHolder -> when (item) {
                is InitData -> {
                    // A null widget or null data ends the bind early, so a recycled holder keeps
                    // its earlier content. Holders of other types and items that are not InitData
                    // are ignored without a message.
                    val video = item.widget?.data ?: return

                    AppUtils.runSafely(
                        BindQuotesWidget(
                            holder,
                            video,
                            itemListener,
                            position,
                            viewModel,
                            lifecycle
                        )
                    )
                }
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return BeautificationViewHolder(
            view = ItemDelegate.inflate(parent, R.layout.item_beautification_upload)
        )
    }

    /**
     * This must stay the layout that createViewHolder inflates, so the reported id matches the
     * view that is created.
     */
    override fun getLayoutId(): Int {
        return R.layout.item_beautification_upload
    }
}
