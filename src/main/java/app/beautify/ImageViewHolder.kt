/*
 * Plain RecyclerView holder that only exposes its item view as `view`.
 */
package app.beautify

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ImageViewHolder(val view: View) : RecyclerView.ViewHolder(view)
