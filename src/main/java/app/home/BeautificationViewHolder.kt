/*
 * A minimal holder that only keeps the inflated row view for the binding code.
 */
package app.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BeautificationViewHolder(val view: View) : RecyclerView.ViewHolder(view)
