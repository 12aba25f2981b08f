package app.payment

import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder

/**
 * Keeps rootView as a property, and passes the same view to the ViewHolder constructor.
 */
class ItemViewHolder(val rootView: View) : ViewHolder(rootView)
