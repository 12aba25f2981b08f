package com.talreria.android.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName as b_2

data class CashFreeOrder(
    @field:b_2("order_id") val orderId: String? = null,
    @field:b_2("cf_order_id") val cfOrderId: String? = null,
    val subscriptionId: String? = null,
    val merchantSubscriptionId: String? = null,
    val subscriptionOrderData: CashFreeSubscriptionOrderData? = null,
    @field:b_2("payment_session_id") val paymentSessionId: String? = null,
    val entity: String? = null,
    @field:b_2("order_amount") val orderAmount: String? = null,
    val amount: String? = null,
    @field:b_2("order_currency") val orderCurrency: String? = null,
    @field:b_2("order_expiry_time") val orderExpiryTime: String? = null,
    @field:b_2("order_note") val orderNote: String? = null,
    @field:b_2("order_status") val orderStatus: String? = null,
    val payments: UrlData? = null,
    val refunds: UrlData? = null,
    val settlements: UrlData? = null
) : Serializable, RecyclerItem {
    override val id: String? get() = orderId
}
