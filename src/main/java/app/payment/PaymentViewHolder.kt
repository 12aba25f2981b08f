/*
 * RecyclerView holder that exposes its item view as a public property.
 */
package app.payment

import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class PaymentViewHolder(val view: View) : ViewHolder(view)
