/*
 * Waits one second, then runs PaymentConfigCollector on the main dispatcher, passing it the
 * coroutine scope of that withContext block.
 */
package app.payment

import com.talreria.android.presentation.ui.payment.PaymentFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class PaymentStartupCoroutine(private val fragment: PaymentFragment) {
    suspend fun run() {
        delay(1000)
        withContext(Dispatchers.Main) {
            PaymentConfigCollector(fragment).invoke(this)
        }
    }
}
