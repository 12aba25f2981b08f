/*
 * After a 200 ms pause, registers a PaymentLayoutListener for global layout events on the progress
 * text view.
 */
package app.payment

import com.talreria.android.presentation.ui.payment.PaymentFragment
import kotlinx.coroutines.delay

internal class AttachLayoutListener(private val fragment: PaymentFragment) {
    suspend fun run() {
        delay(200)
        // If binding or tvProgress is null, no listener is added.
        fragment.binding?.tvProgress?.viewTreeObserver?.addOnGlobalLayoutListener(
            PaymentLayoutListener(
                fragment
            )
        )
    }
}
