package app.payment

import com.talreria.android.presentation.ui.payment.PaymentFragment

/** Opens the payment screen from the quotes side: [appName] is the payment source, [videoUrl] the image to buy. */
object PaymentFragmentFactory {
    fun create(enhancedUrl: String?, originalUrl: String?, appName: String?, videoUrl: String?): PaymentFragment =
        PaymentFragment.newInstance(enhancedUrl, originalUrl, appName, videoUrl, null, null)
}
