/*
 * Saves the given bitmap on an IO coroutine, reloads it from the saved Uri and hands it to the
 * fragment for display. The new bitmap replaces renderBitmap only while that still holds the
 * placeholder or nothing, so a real image already loaded is kept. previewBitmap is filled from
 * defaultImageUri only when it is empty. setBitmapCoroutine then shows the result.
 */
package app.beautify

import android.content.Context
import android.graphics.Bitmap
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import app.image.ImageSaver
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BitmapDisplayAction(
    private val bitmap: Bitmap?,
    private val viewModel: BeautifyFragment,
    private val context: Context,
    private val imageView: AppCompatImageView
) : Function0<Job?> {

    /**
     * Returns null and starts nothing when bitmap is null; otherwise returns the Job launched in
     * the fragment's lifecycleScope, so the work is cancelled along with that lifecycle.
     */
    override fun invoke(): Job? {
        return bitmap?.let { loadedBitmap ->
            viewModel.lifecycleScope.launch(Dispatchers.IO) {
                val uri = ImageSaver.saveBitmap(context, loadedBitmap, null)
                // If saving gives no Uri, or the Uri gives no bitmap, nothing on the fragment
                // changes.
                uri?.let {
                    val displayBitmap = BeautifyFragment.uriToBitmap(viewModel,context, it)
                    displayBitmap?.let {

                        Logger.debug("update UI with final bitmap")
                        // Only replace the placeholder if no real image was loaded
                        if (viewModel.renderBitmap == viewModel.placeholderBitmap || viewModel.renderBitmap == null) {
                            Logger.trace("replacing placeholder bitmap")
                            viewModel.isCompressed = true
                            viewModel.renderBitmap = displayBitmap
                        }
                        if (viewModel.previewBitmap == null) {
                            BeautifyFragment.defaultImageUri?.let { uri ->
                                viewModel.previewBitmap = BeautifyFragment.uriToBitmap(viewModel, context, uri)

                            }
                        }
                        // ---------- UPDATE UI ON MAIN THREAD ----------
                        setBitmapCoroutine(imageView, viewModel)
                    }
                }
            }
        }
    }

}
