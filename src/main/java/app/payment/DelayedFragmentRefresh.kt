/*
 * Suspends for 3000 ms, then calls refresh on the fragment it was given.
 */
package app.payment

import com.talreria.android.presentation.ui.payment.PaymentFragment
import kotlinx.coroutines.delay

internal class DelayedFragmentRefresh(private val fragment: PaymentFragment) {
    suspend fun run() {
        delay(3000)
        fragment.refresh()
    }
}
