package app.beautify

import androidx.appcompat.widget.AppCompatImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Shows [owner]'s previewBitmap in [imageView], on the main thread (SetBitmapCoroutine). */
@Suppress("UNCHECKED_CAST")
suspend fun setBitmapCoroutine(imageView: AppCompatImageView, owner: BeautifyFragment) {
    withContext(Dispatchers.Main, SetBitmapCoroutine(imageView, owner, null) as suspend CoroutineScope.() -> Any?)
}
