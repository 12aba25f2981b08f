/*
 * Serializable order model parsed by Gson that can nest a second instance under the JSON key
 * subscriptionData, and takes its list id from the nested SDK payload.
 */
package com.talreria.android.data.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Gson matches the fields without SerializedName, such as action and displayNote, by their Kotlin
 * names; selectedOrderId and selectedSubscriptionId default to empty strings, not null.
 */
data class JuspayOrderData(
    @field:SerializedName("sdkPayloadData") var sdkPayloadData: SdkPayloadData? = null,
    @field:SerializedName("amount") var amount: Int? = null,
    var action: String? = null,
    val displayNote: String? = null,
    @field:SerializedName("order_id") val orderId: String? = null,
    @field:SerializedName("customer_id") val customerId: String? = null,
    @field:SerializedName("juspay") val clientData: ClientData? = null,
    @field:SerializedName("subscriptionData") val subscriptionData: JuspayOrderData? = null,
    @field:SerializedName("subscriptionId") var subscriptionId: String? = null,
    var selectedOrderId: String? = "",
    var selectedSubscriptionId: String? = "",
) : Serializable, RecyclerItem {
    /**
     * Null whenever sdkPayloadData is missing.
     */
    override val id: String?
        get() = sdkPayloadData?.id
}
