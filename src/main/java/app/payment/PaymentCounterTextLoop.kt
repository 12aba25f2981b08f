/*
 * Shows a rising counter in the status text, raising lastErrorCode by one each second until it
 * reaches retryDelaySeconds.
 */
package app.payment

import androidx.lifecycle.lifecycleScope
import com.talreria.android.presentation.ui.payment.PaymentFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PaymentCounterTextLoop(private val fragment: PaymentFragment) {
    // Counts up once per second and relaunches itself until the limit is reached.
    suspend fun run() {
        if (fragment.lastErrorCode >= fragment.retryDelaySeconds) return
        val newValue = fragment.lastErrorCode + 1
        fragment.lastErrorCode = newValue
        fragment.binding?.tvStatus?.text = fragment.getString(2131755092, newValue.toString())
        delay(1000)
        // Each pass launches a new coroutine in the fragment's lifecycle scope rather than
        // looping, so cancelling that scope ends the chain.
        fragment.lifecycleScope.launch { PaymentCounterTextLoop(fragment).run() }
    }
}
