/*
 * Saves a bitmap, reloads it from the saved Uri to report completion, fills in a missing preview
 * from the default image Uri, then updates the preview view on the main thread. If the saved Uri
 * is null or the reload returns null, every later step is skipped.
 */
package app.beautify

import android.content.Context
import android.graphics.Bitmap
import androidx.appcompat.widget.AppCompatImageView
import app.image.ImageSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveBitmapCoroutine(
    context: Context,
    bitmap: Bitmap,
    owner: BeautifyFragment,
    ivPreview: AppCompatImageView,
) {
    val savedUri = ImageSaver.saveBitmap(context, bitmap, null)
    if (savedUri != null) {
        val result = owner.uriToBitmap(context, savedUri)
        result?.let {
            owner.trackEnhanceComplete(it)
            // The preview is loaded from defaultImageUri only when none exists; a null default
            // leaves it null.
            if (owner.previewBitmap == null) {
                val defaultUri = BeautifyFragment.defaultImageUri
                if (defaultUri != null) {
                    owner.previewBitmap = owner.uriToBitmap(context, defaultUri)
                }
            }
            // setBitmapCoroutine works on a view, so it is switched onto Main.
            withContext(Dispatchers.Main) {
                setBitmapCoroutine(ivPreview, owner)
            }
        }
    }
}
