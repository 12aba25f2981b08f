/*
 * Reacts to one ApiState result on the payment screen, with mode choosing which request it belongs
 * to: 0 for a membership payment status check, 1 for the membership details fetch, and any other
 * value for order creation. Each branch logs a screen event through the fragment, toggles its
 * actions, and then updates the UI, shows the generic error, or starts follow-up work. Errors and
 * non-final states from the status check schedule fetchMembershipPaymentStatusAfterDelay again on
 * the fragment's lifecycleScope. The shared fragment.pendingCount counts these attempts against
 * fragment.idleTimeoutSeconds. A created order with an id opens Razorpay Checkout with options
 * built from the order data.
 */
package app.payment

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.image.AppUtils
import app.ui.hide
import app.ui.show
import com.talreria.android.R
import com.talreria.android.data.model.MembershipDetailsData
import com.talreria.android.data.model.MembershipPaymentOrderData
import com.talreria.android.data.model.MembershipPaymentStatusData
import com.talreria.android.presentation.ui.payment.PaymentFragment
import com.talreria.android.presentation.util.parsing.ApiState
import com.talreria.android.presentation.util.parsing.getMessage
import com.razorpay.Checkout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * state is the result being handled and may be null. fragment supplies the UI, preferences and
 * logging. mode selects the branch in invoke.
 */
class PaymentStatusHandler(
    val state: ApiState<*>?,
    val fragment: PaymentFragment,
    val mode: Int
) : Function0<Any?> {
    /**
     * The return value is a launched Job when follow-up work starts and Unit otherwise. Mode 1
     * also returns null when the details carry no data.
     */
    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                var result: Any? = Unit
                // A loading state changes nothing in mode 0 and returns Unit, so the screen waits
                // for a final result or an error.
                if (state == null || !state.isLoading) {
                    // An error is logged with the selected plan's id, term and amount, the image
                    // URLs and the payment source, and is then retried like a pending status.
                    if (state?.error != null) {
                        fragment.logScreenEvent(
                            "Log", "Purchase Membership",
                            eventCategory = fragment.selectedPlan?.planId?.toString(),
                            eventLabel = "Membership Payment Error",
                            eventMap = mutableMapOf(
                                "Term" to fragment.selectedPlan?.term,
                                "Processed image" to fragment.enhancedUrl,
                                "Original Image" to fragment.originalUrl,
                                "Amount" to fragment.selectedPlan?.displayAmount,
                                "Payment Source" to fragment.paymentSource
                            )
                        )
                        // This is the same counter the pending branch uses, so errors and pending
                        // states share one budget. For example, from pendingCount 0 with
                        // idleTimeoutSeconds 3, re-fetches launch at counts 0, 1 and 2, and the
                        // fourth such result resets the UI.
                        if (fragment.pendingCount < fragment.idleTimeoutSeconds) {
                            fragment.pendingCount++

                            result = fragment.lifecycleScope.launch {
                                // The Job from launch becomes the return value. The coroutine is
                                // cancelled with the fragment's lifecycle.
                                fragment.fetchMembershipPaymentStatusAfterDelay()
                            }
                        } else {
                            // Once retries are exhausted after an error, the payment UI is reset
                            // and the generic error is shown.
                            fragment.resetPaymentUi()
                            fragment.showError(fragment.getString(R.string.preview_error_generic))

                        }
                    } else {
                        // A result without error is read as MembershipPaymentStatusData. Null data
                        // falls through to the generic error further down.
                        val data = state!!.data as MembershipPaymentStatusData?
                        if (data != null) {
                            // Only the exact strings SUCCESS and FAILED are final. Any other
                            // state, null included, is treated as pending.
                            when (data.state) {
                                "SUCCESS" -> {
                                    fragment.logScreenEvent(
                                        "Log", "Purchase Membership",
                                        eventCategory = fragment.selectedPlan?.planId?.toString(),
                                        eventLabel = "Membership Payment Success",
                                        eventMap = mutableMapOf(
                                            "Term" to fragment.selectedPlan?.term,
                                            "Processed image" to fragment.enhancedUrl,
                                            "Original Image" to fragment.originalUrl,
                                            "Amount" to fragment.selectedPlan?.displayAmount,
                                            "Payment Source" to fragment.paymentSource
                                        )
                                    )
                                    // On success, downloads are allowed before the purchase event
                                    // is built.
                                    fragment.preferenceHelper.canDownload = true
                                    val parms = Bundle()
                                    val signedInUser = fragment.preferenceHelper.signedInUser
                                    // The amount from the status response is preferred, and the
                                    // currency defaults to INR when the response has none.
                                    var amount: String? = data.amount
                                    val currency: String = data.currency ?: "INR"
                                    // The term comes from the signed-in user's stored premium
                                    // plan, not from the status response.
                                    val term = signedInUser?.premiumPlan?.term
                                    if (term != null) {
                                        parms.putString(
                                            "Term",
                                            term
                                        )

                                        // Fall back to the plan price when the amount is missing
                                        if (amount == null) {
                                            // The comparison ignores case, so "monthly" or
                                            // "Monthly" gives "99" and any other term, such as
                                            // "yearly", gives "499". With no term the amount stays
                                            // as returned, and when it is null, _valueToSum is
                                            // left out of the bundle.
                                            amount = if (term.lowercase() == "MONTHLY".lowercase()) "99" else "499"
                                        }
                                    }
                                    if (amount != null) {
                                        parms.putString(
                                            "_valueToSum",
                                            amount
                                        )
                                    }
                                    // Currency is always put in the bundle, unlike term and
                                    // _valueToSum.
                                    parms.putString(
                                        "currency",
                                        currency
                                    )
                                    // The two purchase logging calls are wrapped separately in
                                    // AppUtils.runSafely and both receive the same bundle.
                                    AppUtils.runSafely {
                                        fragment.logAnalyticsEvent(
                                            "fb_mobile_purchase",
                                            "Pixora_Purchase",
                                            parms
                                        )
                                    }
                                    AppUtils.runSafely {
                                        fragment.logPurchase(parms)
                                    }
                                    // These preference writes mark the purchase event as fired and
                                    // clear the plan and the initiated flag that order creation
                                    // stored before opening Checkout.
                                    fragment.preferenceHelper.setIsFacebookPurchaseEventBackendFired(true)
                                    fragment.preferenceHelper.initiatedPlan = null
                                    fragment.preferenceHelper.isPaymentInitiated(false)
                                    // After the reset, actions are enabled again and the plan card
                                    // is shown with cardView hidden and cardView2 visible.
                                    fragment.resetPaymentUi()

                                    fragment.enableActions()
                                    fragment.binding?.planCard?.root?.show()
                                    fragment.binding?.planCard?.cardView?.hide()
                                    fragment.binding?.planCard?.cardView2?.show()
                                    // The completion flag is cleared and the countdown timer is
                                    // stopped, if one exists.
                                    fragment.paymentCompleted = false
                                    fragment.countDownTimer?.cancel()
                                    // The close button is routed to the fragment's onClick from
                                    // here on.
                                    fragment.binding?.planCard?.closeView?.setOnClickListener { fragment.onClick(it) }
                                    // postValue may be called from any thread; observers of
                                    // isCompleted receive true.
                                    fragment.checkoutViewModel.isCompleted.postValue(true)
                                }

                                "FAILED" -> {
                                    // A FAILED state is final: it is logged, the UI is reset and
                                    // the error is shown, with no retry and no change to
                                    // pendingCount.
                                    fragment.logScreenEvent(
                                        "Log", "Purchase Membership",
                                        eventCategory = fragment.selectedPlan?.planId?.toString(),
                                        eventLabel = "Membership Payment Failed",
                                        eventMap = mutableMapOf(
                                            "Term" to fragment.selectedPlan?.term,
                                            "Processed image" to fragment.enhancedUrl,
                                            "Original Image" to fragment.originalUrl,
                                            "Amount" to fragment.selectedPlan?.displayAmount,
                                            "Payment Source" to fragment.paymentSource
                                        )
                                    )
                                    // Unlike the SUCCESS branch, this branch leaves the initiated
                                    // plan and the payment-initiated flag in preferences
                                    // untouched.
                                    fragment.resetPaymentUi()

                                    fragment.showError(fragment.getString(R.string.preview_error_generic))


                                }

                                else -> {
                                    // Payment still pending: poll again while retries remain
                                    if (fragment.pendingCount < fragment.idleTimeoutSeconds) {
                                        // Each pending poll uses up one attempt from the counter
                                        // the error branch also uses.
                                        fragment.pendingCount++
                                        result = fragment.lifecycleScope.launch {
                                            fragment.fetchMembershipPaymentStatusAfterDelay()
                                        }
                                    } else {
                                        // When pending polls run out, the UI is reset without
                                        // showing an error message, unlike the exhausted error
                                        // case.
                                        fragment.resetPaymentUi()
                                    }
                                }
                            }
                        } else {
                            // A status response with no data is treated like a failure.
                            fragment.resetPaymentUi()

                            fragment.showError(fragment.getString(R.string.preview_error_generic))
                        }
                    }
                }
                // result is Unit unless a re-fetch was launched.
                return result
            }
            1 -> {
                var result: Any? = Unit
                // While the details request is loading, the fragment's actions are disabled. They
                // are enabled again on both error and data.
                if (state?.isLoading == true) {
                    fragment.disableActions()
                } else if (state?.error != null) {
                    fragment.enableActions()
                    // A failed details fetch is only logged. No error is shown to the user.
                    fragment.logScreenEvent(
                        "Log", "Beautification Processing",
                        eventLabel = "Cache Plan Failed",
                        eventMap = mutableMapOf(
                            "Payment Source" to fragment.paymentSource
                        )
                    )
                } else {
                    fragment.enableActions()
                    // The details are stored in preferences before the null check, so a null
                    // payload overwrites any stored details with null.
                    fragment.preferenceHelper.membershipDetails = state!!.data as MembershipDetailsData?
                    val data = state.data as MembershipDetailsData?
                    if (data != null) {
                        fragment.logScreenEvent(
                            "Log", "Beautification Processing",
                            eventLabel = "Cache Plan Success",
                            eventMap = mutableMapOf("Payment Source" to fragment.paymentSource)
                        )
                        // The title is replaced and shown only when the binding has a title view
                        // with text.
                        if (fragment.binding?.titleText != null && fragment.binding?.titleText?.text != null) {
                            fragment.binding?.titleText?.text = data.title
                            fragment.binding?.titleText?.show()
                        }
                        AppUtils.runSafely {
                            // The details are bound to the UI inside AppUtils.runSafely before the
                            // plans are requested.
                            fragment.bindMembershipDetails(data)
                        }
                        // Plans are fetched only after details arrive, on the IO dispatcher. The
                        // Job is returned.
                        result = fragment.lifecycleScope.launch(Dispatchers.IO) {
                            fragment.fetchMembershipPlans()
                        }
                    } else {
                        // A null result tells the caller that the details carried no data.
                        result = null
                    }
                }
                return result
            }
            else -> {

                // For order creation, a loading state disables actions. Every non-loading path
                // below re-enables them, except a success with an order id, no activity, or a
                // Checkout that opens without throwing.
                if (state?.isLoading == true) {
                    fragment.disableActions()
                } else if (state?.error != null) {
                    fragment.enableActions()
                    // The error is turned into a readable message, which is logged as the event
                    // category.
                    val message = getMessage(fragment.context, state.error)
                    fragment.logScreenEvent(
                        "Log", "Purchase Membership",
                        eventCategory = message,
                        eventLabel = "Create Order Fail",
                        eventMap = mutableMapOf(
                            "Payment Source" to fragment.paymentSource
                        )
                    )
                    fragment.showError(fragment.getString(R.string.preview_error_generic))

                } else {
                    // A result without error is read as MembershipPaymentOrderData. Null data ends
                    // in the generic error.
                    val data = state!!.data as MembershipPaymentOrderData?

                    if (data != null) {
                        fragment.logScreenEvent(
                            "Log", "Purchase Membership",
                            eventLabel = "Create Order Success",
                            eventMap = mutableMapOf("Payment Source" to fragment.paymentSource)
                        )

                        // An order without an id cannot be opened in Checkout, so it gets the
                        // generic error.
                        if (data.orderId != null) {
                            val activity = fragment.activity
                            // With no attached activity, nothing further happens, and neither
                            // Checkout nor an error is shown.
                            if (activity != null) {
                                // The payment is marked initiated and the order is stored in
                                // preferences before Checkout opens. The SUCCESS status branch
                                // clears both.
                                fragment.preferenceHelper.isPaymentInitiated(true)
                                fragment.preferenceHelper.initiatedPlan = data
                                val checkout = Checkout()
                                // shouldSyncUser stays false while Checkout is open and is set
                                // back to true only if building or opening Checkout throws.
                                fragment.shouldSyncUser = false
                                checkout.setKeyID("YOUR_RAZORPAY_KEY_ID")
                                try {
                                    // The order id is kept on the fragment before the options are
                                    // built.
                                    fragment.orderId = data.orderId
                                    val options = JSONObject()
                                    options.put(
                                        "image",
                                        "https://media.cdn.example/home/3072x3072/a579069b-310e-4bc8-818f-a9a8279304cc?dimension=3072x3072"
                                    )
                                    options.put("currency", data.currency)
                                    options.put("order_id", data.orderId)
                                    // The order amount is passed as a string in the Checkout
                                    // options.
                                    options.put("amount", data.amount.toString())
                                    options.put("name", fragment.getString(R.string.app_name))
                                    val prefill = JSONObject()
                                    val user = fragment.preferenceHelper.signedInUser
                                    if (user != null) {
                                        // The contact is the stored phone number with a "+"
                                        // prefix. Without a signed-in user, the prefill object is
                                        // still sent, but empty.
                                        prefill.put("contact", "+" + user.phone)
                                    }
                                    options.put("prefill", prefill)
                                    checkout.open(activity, options)
                                } catch (e: Exception) {
                                    fragment.shouldSyncUser = true
                                    fragment.showError(fragment.getString(R.string.preview_error_generic))
                                    fragment.enableActions()
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            // The payload arrived but has no order id.
                            fragment.enableActions()
                            fragment.showError(fragment.getString(R.string.preview_error_generic))
                        }
                    } else {
                        fragment.enableActions()
                        fragment.showError(fragment.getString(R.string.preview_error_generic))
                    }
                }
                // Order handling always returns Unit, whatever branch ran.
                return Unit
            }
        }
    }
}
