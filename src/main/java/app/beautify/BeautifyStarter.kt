/*
 * Reads image info for the fragment's stored URI on the caller's dispatcher, then switches to the
 * main thread so the completion handler can touch views.
 */
package app.beautify

import android.graphics.Bitmap
import app.image.ImageInfoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BeautifyStarter(
    val fragment: BeautifyFragment,
    val bitmap: Bitmap
) {
    suspend fun run() {
        fragment.tencentImageInfo = ImageInfoUtils.getImageInfo(fragment.context, fragment.tencentUri)

        withContext(Dispatchers.Main) {
            BeautifyCompletionHandler(fragment, bitmap).run()
        }
    }
}
