/*
 * Wraps a payment's ids, amount and header text together with an order and a subscription, each a
 * PhonepeOrder, plus a ResultInfo; every field is optional.
 */
package com.talreria.android.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PhonepeOrderData(
    @SerializedName(value = "id")
    val paymentId: String? = null,
    val orderId: String? = null,
    val subscriptionOrderId: String? = null,
    val subscriptionId: String? = null,
    val amount: String? = null,
    val headerText: String? = null,
    val orderData: PhonepeOrder? = null,
    val subscriptionData: PhonepeOrder? = null,
    val resultInfo: ResultInfo? = null
) : Serializable, RecyclerItem {
    /**
     * Gson fills paymentId from the JSON key id, so this returns that value.
     */
    override val id: String?
        get() = paymentId
}
