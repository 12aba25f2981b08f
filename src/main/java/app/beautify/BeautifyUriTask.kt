/*
 * When imageUri is non-null and viewModel.uriToBitmap returns a bitmap, the task logs the time
 * elapsed since viewModel.beautifyStartTime as a screen event and stores the bitmap as
 * previewBitmap. It then runs SetBitmapCoroutine on the main dispatcher for imageView, and finally
 * calls trackEnhanceComplete. A null uri or a null bitmap does nothing.
 */
package app.beautify

import android.content.Context
import android.net.Uri
import androidx.appcompat.widget.AppCompatImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import extensions.logScreenEvent

class BeautifyUriTask(
    private val viewModel: BeautifyFragment,
    private val context: Context,
    private val imageUri: Uri?,
    private val imageView: AppCompatImageView
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val bitmap = imageUri?.let { viewModel.uriToBitmap(context, it) }
        if (bitmap != null) {
            val endTime = System.currentTimeMillis()
            // The duration is in milliseconds and sent as text: a start of 1000 and an end of 3500
            // give "2500".
            val duration = (endTime - viewModel.beautifyStartTime).toString()
            viewModel.logScreenEvent(
                "Time Taken", "Beautification Completed",
                null, duration, "URI Processing Complete", 0, null,
                viewModel.buildAnalyticsParams()
            )
            // This is assigned before the main-thread step, so it is already in place when
            // SetBitmapCoroutine runs.
            viewModel.previewBitmap = bitmap
            withContext(
                Dispatchers.Main,
                SetBitmapCoroutine(imageView, viewModel, null) as suspend CoroutineScope.() -> Any?
            )
            // This runs only after withContext returns, that is, after the main-thread step has
            // finished.
            viewModel.trackEnhanceComplete(bitmap)
        }
    }
}
