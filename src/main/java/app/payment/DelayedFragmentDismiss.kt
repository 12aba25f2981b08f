/*
 * Suspends for 4000 ms, then calls finish on the fragment it was given.
 */
package app.payment

import com.talreria.android.presentation.ui.payment.PaymentFragment
import kotlinx.coroutines.delay

internal class DelayedFragmentDismiss(private val fragment: PaymentFragment) {
    suspend fun run() {
        delay(4000)
        fragment.finish()
    }
}
