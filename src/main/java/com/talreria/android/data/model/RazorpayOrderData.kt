/*
 * Holds an order or subscription record read from JSON by Gson, with every field nullable so
 * absent keys stay null. It is Serializable and supplies orderId as its RecyclerItem id.
 */
package com.talreria.android.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * Gson fills orderId from either the id or order_id key. offerId and createdAt map from snake_case
 * keys, and the other fields use their own names as keys.
 */
data class RazorpayOrderData(

    @SerializedName(value = "id", alternate = ["order_id"])
    val orderId: String? = null,

    val planId: String? = null,
    val premiumPlanId: Int? = null,

    var subscriptionData: RazorpaySubscriptionData? = null,

    val subscriptionId: String? = null,

    // Order
    val subscriptionOrderId: String? = null,
    val amount: Long? = null,
    val amount_paid: Long? = null,
    val amount_due: Long? = null,
    val currency: String? = null,
    val receipt: String? = null,
    @SerializedName("offer_id")
    val offerId: String? = null,
    val offers: ArrayList<String>? = null,

    val status: String? = null,
    val entity: String? = null,
    val attempts: Int? = null,
    @SerializedName("created_at")
    val createdAt: Long? = null,
    var selectedOrderId: String? = null,
    var selectedSubscriptionId: String? = null
) : Serializable, RecyclerItem {
    /**
     * The id is null whenever neither id nor order_id was present.
     */
    override val id: String? get() {
        return orderId
    }
}
