package com.talreria.android.data.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as b_2

data class JuspayOrderData(
    @field:b_2("sdkPayloadData") var sdkPayloadData: SdkPayloadData? = null,
    @field:b_2("amount") var amount: Int? = null,
    var action: String? = null,
    val displayNote: String? = null,
    @field:b_2("order_id") val orderId: String? = null,
    @field:b_2("customer_id") val customerId: String? = null,
    @field:b_2("juspay") val clientData: ClientData? = null,
    @field:b_2("subscriptionData") val subscriptionData: JuspayOrderData? = null,
    @field:b_2("subscriptionId") var subscriptionId: String? = null,
    var selectedOrderId: String? = "",
    var selectedSubscriptionId: String? = "",
) : Serializable, RecyclerItem {
    override val id: String?
        get() = sdkPayloadData?.id
}
