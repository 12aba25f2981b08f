/*
 * Raises pollCount by one, shows it in the progress text, waits, then calls loadPlans.
 */
package app.payment

import com.talreria.android.presentation.ui.payment.PaymentFragment
import kotlinx.coroutines.delay

internal class PaymentProgressCounter(private val fragment: PaymentFragment) {
    suspend fun run() {
        // Once pollCount has reached retryLimit, the wait before reloading grows from 200 ms to
        // 1000 ms; otherwise both branches take the same steps.
        if (fragment.pollCount >= fragment.retryLimit) {
            val newValue = fragment.pollCount + 1
            fragment.pollCount = newValue
            fragment.binding?.tvProgress?.text = newValue.toString()
            delay(1000)
            fragment.loadPlans()
        } else {
            val newValue2 = fragment.pollCount + 1
            fragment.pollCount = newValue2
            fragment.binding?.tvProgress?.text = newValue2.toString()
            delay(200)
            fragment.loadPlans()
        }
    }
}
