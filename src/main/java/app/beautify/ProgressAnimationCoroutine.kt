/*
 * Raises a percentage once a second along a fixed curve. Each value is stored in the shared IntRef
 * and shown through PercentUpdateCoroutine on the main dispatcher.
 */
package app.beautify

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ProgressAnimationCoroutine(val fragment: BeautifyFragment, val progress: Ref.IntRef) {

    suspend operator fun invoke(
    ) {

        var i = 0
        while (true) {
            // Where range ends overlap, the first match wins. For i from 0 to 10 the values run 0
            // to 60 in steps of 6, 11 to 15 gives 64 to 80, and 16 to 20 gives 82 to 90. After
            // that the value is 70 + i, so i = 27 yields 97 and ends the loop after about 27
            // seconds.
            progress.element =
                when (i) {
                    in 0..10 -> i * 6
                    in 10..15 -> 60 + (i - 10) * 4
                    in 15..20 -> 80 + (i - 15) * 2
                    else -> 70 + i
                }
            withContext(Dispatchers.Main) {

                PercentUpdateCoroutine(
                    fragment = fragment,
                    percent = progress.element
                ).invoke()
            }
            if (progress.element == 97) {
                break
            }
            delay(1000)
            if (i == 30)
                break
            i++
        }
    }

}
