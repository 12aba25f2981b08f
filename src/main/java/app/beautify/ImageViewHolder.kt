package app.beautify

import android.view.View
import androidx.recyclerview.widget.l0_2

class ImageViewHolder(val view: View) : l0_2(view)
