/*
 * Holds an order record as Gson reads it from JSON: snake_case keys bind to camelCase fields
 * through @SerializedName, while the other properties map under their own names. Every property
 * defaults to null, so absent keys leave fields null. Instances can be passed as Serializable and
 * shown as RecyclerItem entries keyed by order id.
 */
package com.talreria.android.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class CashFreeOrder(
    @field:SerializedName("order_id") val orderId: String? = null,
    @field:SerializedName("cf_order_id") val cfOrderId: String? = null,
    val subscriptionId: String? = null,
    val merchantSubscriptionId: String? = null,
    val subscriptionOrderData: CashFreeSubscriptionOrderData? = null,
    @field:SerializedName("payment_session_id") val paymentSessionId: String? = null,
    val entity: String? = null,
    @field:SerializedName("order_amount") val orderAmount: String? = null,
    val amount: String? = null,
    @field:SerializedName("order_currency") val orderCurrency: String? = null,
    @field:SerializedName("order_expiry_time") val orderExpiryTime: String? = null,
    @field:SerializedName("order_note") val orderNote: String? = null,
    @field:SerializedName("order_status") val orderStatus: String? = null,
    val payments: UrlData? = null,
    val refunds: UrlData? = null,
    val settlements: UrlData? = null
) : Serializable, RecyclerItem {
    /**
     * Null whenever orderId is null, since cfOrderId is never used in its place.
     */
    override val id: String? get() = orderId
}
