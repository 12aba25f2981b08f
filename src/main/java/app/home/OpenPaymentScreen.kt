/*
 * Builds a payment fragment for the given image URI and pushes it onto the host BaseActivity.
 */
package app.home

import android.net.Uri
import app.payment.PaymentFragmentFactory
import com.talreria.android.presentation.core.base.BaseActivity

suspend fun HomeFragment.openPaymentScreen(uri: Uri?) {
        // A null URI builds no fragment, so no screen opens.
        val paymentFragment = uri?.let {
            PaymentFragmentFactory.create(
                null,
                null,
                appName = "Quotes",
                videoUrl = it.toString()
            )
        }

        paymentFragment?.let { (activity as? BaseActivity)?.addFragment(it, true, "PaymentFragment") }
    }
