/*
 * Turns a beautified image Uri into a bitmap, logs the time since beautifyStartTime and shows the
 * bitmap. renderBitmap is replaced only while it holds the placeholder or nothing, but
 * previewBitmap always takes the new bitmap. A Uri that yields no bitmap changes nothing and logs
 * nothing.
 */
package app.beautify

import android.content.Context
import android.net.Uri
import androidx.appcompat.widget.AppCompatImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProcessBeautifiedUriTask(
    private val viewModel: BeautifyFragment,
    private val context: Context,
    private val uri: Uri,
    private val imageView: AppCompatImageView,
) {

    suspend fun run() {
        val displayBitmap = BeautifyFragment.uriToBitmap(viewModel,context, uri)

        displayBitmap?.let {
            // eventTime is the elapsed milliseconds as text: a start of 1000 and a current time of
            // 4500 give "3500".
            viewModel.logScreenEvent(
                screenClass = "Time Taken",
                eventName = "Beautification Completed",
                eventTime = (System.currentTimeMillis() - viewModel.beautifyStartTime).toString(),
                message = "URI Processing Complete",
                params = viewModel.buildAnalyticsParams()
            )

            if (viewModel.renderBitmap == viewModel.placeholderBitmap || viewModel.renderBitmap == null) {
                // Only this path marks the fragment initialized; keeping an existing image leaves
                // isInitialized untouched.
                viewModel.isInitialized = true
                viewModel.isCompressed = true
                viewModel.renderBitmap = displayBitmap
            }

            viewModel.previewBitmap = displayBitmap
            setBitmapCoroutine(imageView, viewModel)
        }
    }
}
