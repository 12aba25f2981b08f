/*
 * Runs the screenshot task, PaymentUiTask mode 3, when invoked as a suspending block. It is
 * skipped only when the stored configuration sets logPaymentScreenShot to false.
 */
package app.payment

import app.image.AppUtils
import com.talreria.android.presentation.ui.payment.PaymentFragment
import kotlinx.coroutines.CoroutineScope

class PaymentConfigCollector(val fragment: PaymentFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val configurationData = fragment.preferenceHelper.configurationData

        // Screenshots are logged unless the configuration turns them off
        val logPaymentScreenShot = configurationData?.logPaymentScreenShot
        if (logPaymentScreenShot == null || logPaymentScreenShot) {
            // Both a missing configuration and a null flag reach this call.
            AppUtils.runSafely(PaymentUiTask(fragment, 3))
        }
    }
}
