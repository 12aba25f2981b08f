/*
 * Waits three seconds, then asks the fragment to cycle its loading message.
 */
package app.beautify

import kotlinx.coroutines.delay

suspend fun delayedHideCoroutine(owner: BeautifyFragment) {
    delay(3000)
    owner.cycleLoadingMessage()
}
