/*
 * Waits 2.2 seconds, marks the fragment cancelled, then restarts processing with true.
 */
package app.beautify

import kotlinx.coroutines.delay

suspend fun delayedFinishCoroutine(owner: BeautifyFragment) {
    delay(2200)
    owner.isCancelled = true
    owner.startProcessing(true)
}
