package app.payment

import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder as l0_2

class PaymentViewHolder(val view: View) : l0_2(view)
