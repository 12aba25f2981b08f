/*
 * Stores the BYTE_PLUS result as a timestamped JPEG, records the bitmap, Uri and image info on the
 * fragment, then finishes beautification on the main thread.
 */
package app.beautify

import android.content.Context
import android.graphics.Bitmap
import app.image.ImageInfoUtils
import app.image.ImageSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveProcessedImageCoroutine(context: Context, bitmap: Bitmap, owner: BeautifyFragment) {
    // The millisecond timestamp keeps the file names distinct between runs.
    val fileName = "lumio_${System.currentTimeMillis()}.jpg"
    val uri = ImageSaver.saveBitmap(context, bitmap, fileName)
    owner.sourceBitmap = bitmap
    owner.bytePlusUri = uri
    // Image info is read from the Uri just stored, so it must be set after bytePlusUri.
    owner.bytePlusImageInfo = ImageInfoUtils.getImageInfo(owner.context, owner.bytePlusUri)
    withContext(Dispatchers.Main) {
        finishBeautificationCoroutine(owner, uri, bitmap)
    }
}
