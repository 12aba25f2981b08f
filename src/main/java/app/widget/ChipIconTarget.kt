package app.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.google.android.material.chip.Chip

/** Receives a category's icon bitmap and shows it as the [chip]'s icon; nothing when it failed. */
class ChipIconTarget(private val chip: Chip, private val context: Context) : (Bitmap?) -> Unit {
    override fun invoke(bitmap: Bitmap?) {
        if (bitmap == null) return
        chip.chipIcon = BitmapDrawable(context.resources, bitmap)
        chip.isChipIconVisible = true
    }
}
