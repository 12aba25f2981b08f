/*
 * Handles a failed download of the enhanced image. It logs two analytics events, waits two
 * seconds, then asks the fragment to download the same URL again.
 */
package app.beautify

import kotlinx.coroutines.delay
import extensions.logScreenEvent
import logging.Logger

class DelayedImageLoader(private val fragment: BeautifyFragment, val imageUrl: String?) {

    suspend operator fun invoke() {
        try {
            val timeTaken = System.currentTimeMillis() - fragment.beautifyStartTime
            fragment.logScreenEvent(
                analyticsScreenName = "Time Taken",
                activity = "Beautification Completed",
                trophyAlias = "Download Enhanced Image Error",
                additionalParams = fragment.buildAnalyticsParams(),
                buttonOrIconName = timeTaken.toString()
            )


            // The source entry uses a key chosen by the fragment. The putAll below overwrites any
            // key that collectDeviceInfo also returns.
            val hashMap = hashMapOf<String, Any?>(
                Pair("Processed image", fragment.getProcessedImageUrl()),
                Pair("Original Image", fragment.getOriginalImageUrl()),
                Pair("Enhance Sdk Type", fragment.getUser()?.enhancementType),
                Pair(fragment.getImageSourceLabel(), fragment.getImageSourceValue())
            )
            hashMap.putAll(fragment.collectDeviceInfo())
            fragment.logScreenEvent(
                analyticsScreenName = "Log",
                activity = "Beautification Processing",
                metadata = imageUrl,
                trophyAlias = "Image Loading Failed",
                additionalParams = hashMap
            )

            // Cancelling the coroutine here throws CancellationException, which the catch treats
            // as an Exception, so the return skips the retry.
            delay(2000)
        } catch (_: Exception) {
            Logger.logException()
            return
        }
        try{
            // A failure of the retry is only logged, not rethrown.
            fragment.downloadEnhancedImage(imageUrl)
        }catch (_: Exception){
            Logger.logException()
        }


    }
}
