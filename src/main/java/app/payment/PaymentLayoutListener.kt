/*
 * On each global layout pass, runs PaymentUiTask mode 2, which hides the hint and footer texts
 * wherever they overlap the anchor view.
 */
package app.payment

import android.view.ViewTreeObserver
import app.image.AppUtils
import com.talreria.android.presentation.ui.payment.PaymentFragment

class PaymentLayoutListener(val fragment: PaymentFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        AppUtils.runSafely(PaymentUiTask(fragment, 2))
    }
}
