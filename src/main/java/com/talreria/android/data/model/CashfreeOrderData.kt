/*
 * Holds a payment or subscription order parsed by Gson; every field defaults to null, so JSON keys
 * that are absent stay null.
 */
package com.talreria.android.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class CashfreeOrderData constructor(
    @SerializedName("id")
    val paymentId: String? = null,
    val orderId: String? = null,
    val subscriptionOrderId: String? = null,
    val subscriptionId: Long? = null,
    val amount: String? = null,
    val orderData: CashFreeOrder? = null,
    val subscriptionData: CashFreeOrder? = null,
) : Serializable, RecyclerItem {
    /**
     * The list id is the payment id, which Gson reads from the JSON key "id".
     */
    override val id: String? get() {
        return paymentId
    }
}
