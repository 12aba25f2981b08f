package app.tasks

import android.graphics.Bitmap
import androidx.constraintlayout.widget.ConstraintLayout
import app.gallery.PosterEditorView
import kotlin.jvm.internal.Ref

/**
 * Poster profile-photo steps: kind 26 gives the photo of poster [first] the constraint dimension
 * ratio [second] ("H,1:1" round, "H,1:1.2" cut-out); kind 29 puts into the bitmap reference
 * [second] a software ARGB copy of bitmap [first], whose pixels can then be read and redrawn.
 */
class QuoteImageRatioHandler(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            26 -> {
                val icon = (first as PosterEditorView).getProfileIcon() ?: return
                val params = icon.layoutParams as ConstraintLayout.LayoutParams
                params.dimensionRatio = second as String
                icon.layoutParams = params
            }
            else -> {
                val bitmap = first as Bitmap? ?: return
                @Suppress("UNCHECKED_CAST")
                (second as Ref.ObjectRef<Bitmap?>).element = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            }
        }
    }
}
