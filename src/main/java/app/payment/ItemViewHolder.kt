package app.payment

import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder as l0_2

/**
 * Keeps rootView as a property, and passes the same view to the l0_2 constructor.
 */
class ItemViewHolder(val rootView: View) : l0_2(rootView)
