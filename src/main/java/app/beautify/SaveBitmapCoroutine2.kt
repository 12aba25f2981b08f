/*
 * Saves the fragment's current sourceBitmap to the gallery under the app name. It then switches to
 * the main dispatcher to run ViewImageCoroutine with the resulting Uri, which may be null.
 */
package app.beautify

import androidx.fragment.app.FragmentActivity
import app.image.ImageSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveBitmapCoroutine2(
    val activity: FragmentActivity,
    val fragment: BeautifyFragment,
    val listener: ActionListener?
) {

    suspend operator fun invoke(
    ) {
        // Read at call time, so it saves whatever bitmap the fragment holds when the coroutine
        // runs.
        val bitmap = fragment.sourceBitmap
        val imageUri = ImageSaver.saveBitmapToGallery(
            activity,
            bitmap,
            fragment.appName
        )
        withContext(Dispatchers.Main) {
            ViewImageCoroutine(
                listener = listener,
                uri = imageUri,
                fragment = fragment
            ).invoke()
        }
    }


}
