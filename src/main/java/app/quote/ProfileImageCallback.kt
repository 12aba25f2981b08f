/*
 * Used as the profile image load callback: for each bitmap delivered, even a null one, it runs a
 * ProfileBitmapTask through AppUtils.runSafely with the stored url, shape flag, holder, view and
 * design.
 */
package app.quote

import android.graphics.Bitmap
import app.gallery.PosterEditorView
import app.image.AppUtils

class ProfileImageCallback(
    val url: String,
    val circular: Boolean,
    val holder: QuoteViewHolder,
    val itemView: PosterEditorView,
    val design: Int?
) : (Bitmap?) -> Unit {
    override fun invoke(bitmap: Bitmap?) {
        AppUtils.runSafely(
            ProfileBitmapTask(
                bitmap,
                url,
                circular,
                holder,
                itemView,
                design,
            )
        )
    }
}
