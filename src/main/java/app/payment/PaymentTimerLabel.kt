/*
 * Updates the attempts label, raising attemptCount by one every three seconds until it reaches
 * maxRetryCount.
 */
package app.payment

import androidx.lifecycle.lifecycleScope
import com.talreria.android.presentation.ui.payment.PaymentFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PaymentTimerLabel(private val fragment: PaymentFragment) {
    // Counts up every three seconds and relaunches itself until the limit is reached.
    suspend fun run() {
        // The check comes before the increment, so starting from 0 with a limit of 3 the label
        // shows 1, 2, then 3 and stops.
        if (fragment.attemptCount >= fragment.maxRetryCount) return
        val newValue = fragment.attemptCount + 1
        fragment.attemptCount = newValue
        fragment.binding?.tvAttempts?.text = fragment.getString(2131755321, newValue.toString())
        delay(3000)
        fragment.lifecycleScope.launch { PaymentTimerLabel(fragment).run() }
    }
}
