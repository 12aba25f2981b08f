/*
 * Groups lists of gateway entries by provider, and each list is mutable and may be null.
 */
package com.talreria.android.data.model

import java.io.Serializable
import java.util.ArrayList

data class PaymentGateways(
    var paytmData: ArrayList<PaymentGatewayData>? = null,
    var razorpayData: ArrayList<PaymentGatewayData>? = null,
    var phonepeData: ArrayList<PaymentGatewayData>? = null,
    var cashfreeData: ArrayList<PaymentGatewayData>? = null,
    var juspayData: ArrayList<PaymentGatewayData>? = null
) : Serializable, RecyclerItem {
    /**
     * Every instance returns the same empty id, so id cannot tell two PaymentGateways apart.
     */
    override val id: String
        get() = ""
}
