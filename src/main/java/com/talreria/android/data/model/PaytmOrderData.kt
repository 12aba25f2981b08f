/*
 * Models a Paytm payment result that links payment, order and subscription ids with their order
 * data and result info, keyed by payment id.
 */
package com.talreria.android.data.model

import com.google.gson.annotations.SerializedName

data class PaytmOrderData(
    @SerializedName("id")
    val paymentId: String? = null,

    val orderId: String? = null,

    val subscriptionOrderId: String? = null,

    val amount: String? = null,

    val orderData: OrderData? = null,

    val subscriptionData: OrderData? = null,

    val resultInfo: ResultInfo? = null
) : java.io.Serializable, RecyclerItem {
    /**
     * paymentId is read from the JSON key "id" and returned unchanged, so this key may be null.
     */
    override val id: String?
        get() = paymentId
}
