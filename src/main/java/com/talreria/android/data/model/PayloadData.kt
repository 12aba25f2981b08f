/*
 * Holds the fields of one payment request, which Gson maps from JSON keys that match each property
 * name. Every property is an optional String that defaults to null. The class is Serializable and
 * is also a RecyclerItem whose id comes from clientId.
 */
package com.talreria.android.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class PayloadData(

    @SerializedName("clientId")
     val clientId: String? = null,

    @SerializedName("amount")
     val amount: String? = null,

    @SerializedName("merchantId")
     val merchantId: String? = null,

    @SerializedName("clientAuthToken")
     val clientAuthToken: String? = null,

    @SerializedName("clientAuthTokenExpiry")
     val clientAuthTokenExpiry: String? = null,

    @SerializedName("environment")
     val environment: String? = null,

    @SerializedName("action")
     val action: String? = null,

    @SerializedName("customerId")
     val customerId: String? = null,

    @SerializedName("currency")
     val currency: String? = null,

    @SerializedName("firstName")
     val firstName: String? = null,

    @SerializedName("customerPhone")
     val customerPhone: String? = null,

    @SerializedName("customerEmail")
     val customerEmail: String? = null,

    @SerializedName("orderId")
     val orderId: String? = null,

    @SerializedName("description")
     val description: String? = null,

    @SerializedName("theme")
     val theme: String? = null,

): Serializable, RecyclerItem {
    /**
     * paymentId and signature are declared in the body rather than the constructor, so the data
     * class leaves them out of equals, hashCode, toString and copy.
     */
    var paymentId: String? = null
    var signature: String? = null
    /**
     * This getter reads clientId, so id is null whenever clientId is null.
     */
    override val id: String?
        get() = clientId
}
