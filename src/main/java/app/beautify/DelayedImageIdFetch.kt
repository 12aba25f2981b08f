/*
 * Waits, then asks the view model to poll again for the same image id.
 */
package app.beautify

import kotlinx.coroutines.delay

class DelayedImageIdFetch(val fragment: BeautifyFragment, val imageId: String) {
    suspend fun run() {
        delay(2000)
        fragment.viewModel.pollEnhancedImage(imageId)
    }
}
