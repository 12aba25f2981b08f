/*
 * Handles one polling result for the enhanced image. A response carrying a URL marks polling
 * complete, stores the URL, logs success and starts a download. Any other state schedules another
 * poll for previewName through DelayedImageIdFetch in the fragment's lifecycleScope.
 */
package app.beautify

import androidx.lifecycle.lifecycleScope
import app.gallery.BaseFragment
import com.talreria.android.data.model.BeautifyImageIdResponse
import com.talreria.android.presentation.util.parsing.ApiState
import kotlinx.coroutines.launch

class BeautifyResultHandler(
    val state: ApiState<*>,
    val fragment: BeautifyFragment
) {
    fun run() {
        // A data payload of another type, or null, is treated like a missing URL and leads to the
        // retry.
        val response = state.data as? BeautifyImageIdResponse
        val imageUrl = response?.url

        if (response != null && imageUrl != null) {
            fragment.processingViewModel.isPollingComplete.postValue(true)
            fragment.backendProcessedUrl = imageUrl

            BaseFragment.logScreenEvent(
                fragment, "Time Taken", "Beautification Completed", null,
                (System.currentTimeMillis() - fragment.beautifyStartTime).toString(),
                "Enhance Api Polling Success", 0, null, fragment.buildAnalyticsParams()
            )

            if (fragment.user?.isBackendEnhanceFirst == true) {
                // canDownload overwrites isPremiumUser only when present; a null keeps the earlier
                // value.
                response.canDownload?.let { fragment.isPremiumUser = it }
                // The enhancement flags are checked in order, so if both are set the first one
                // wins.
                if (fragment.isTencentEnhancement) {
                    fragment.downloadBeforeImageSdk(imageUrl)
                } else if (fragment.isBytePlusEnhancement) {
                    fragment.downloadBeforeImage(imageUrl)
                } else {
                    fragment.downloadEnhancedImage(imageUrl)
                }
            } else {
                response.canDownload?.let { fragment.isPremiumUser = it }
                fragment.downloadEnhancedImage(imageUrl)
            }
        } else {
            // Retry after 2 sec
            fragment.previewName?.let { id ->
                fragment.lifecycleScope.launch {
                    DelayedImageIdFetch(fragment, id).run()
                }
            }
        }
    }
}
