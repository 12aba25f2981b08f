/*
 * Carries one payment order as Gson maps it from and to JSON, with fields for several checkout
 * flows. It also goes through Java serialization and serves as a RecyclerItem keyed by the order
 * id. Every field is nullable or defaulted, so a payload that leaves keys out still deserializes.
 */
package com.talreria.android.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Where SerializedName gives alternates, Gson reads either key, for example "id" or "order_id",
 * but writes only the first one. Unannotated fields such as amount_paid map by their exact
 * property name. created_at holds the time the object was built, not a server time, unless the
 * JSON supplies one.
 */
data class MembershipPaymentOrderData(
    @SerializedName(value = "id", alternate = ["order_id"])
    var orderId: String? = null,
    var entity: String? = null,
    var amount: String? = null,
    var purchaseAmount: String? = null,
    var amount_paid: Long? = null,
    var amount_due: Long? = null,
    var currency: String? = null,
    var receipt: String? = null,
    var offer_id: String? = null,
    var productId: String? = null,
    var subscriptionId: String? = null,
    var authRequestId: String? = null,
    var subscriptionOrderId: String? =null,
    var obfuscatedAccountId: String? =null,
    var obfuscatedProfileId: String? =null,
    var paymentMethod: String? = null,
    var status: String? = null,
    var paymentIntent: String? = null,
    var customer: String? = null,
    var ephemeralKey: String? = null,
    var publishableKey: String? = null,
    var attempts: Int? = null,
    var premiumPlanId: Long? = null,
    var openPaymentSheet: Boolean? = false,
    @SerializedName(value = "payment_method_id")
    var paymentMethodId: String? = null,
    @SerializedName(value ="payment_method_type")
    var paymentMethodType: String? =null,
    @SerializedName(value ="payment_method_flow")
    var paymentMethodFlow: String? = null,
    @SerializedName(value ="status_detail")
    var statusDetail: String? =null,
    @SerializedName(value ="status_code")
    var statusCode: String? =null,
    @SerializedName(value ="notification_url")
    var notificationUrl: String? =null,
    @SerializedName(value = "redirect_url", alternate = ["redirectUrl"])
    var redirectUrl: String? =null,
    @SerializedName("isAllowed")
    var isShareOrDownloadAllowed: Boolean? = null,
    @SerializedName("remainingBalance")
    var coinsBalance:Int? = null,
    @SerializedName("minimumCoinsRequired")
    val minCoinsRequired : Int?=null,
    @SerializedName(value = "error")
    var error: String? = null,

    var country: String? = null,
    var description: String? = null,
    var created_at: Long = System.currentTimeMillis(),
    @SerializedName("expireTime")
    val expireTime : Long? = null,

    val term: String? = null,
    val isAutopayEnabled: Boolean = true,
    val isUserPremium : Boolean = false
    ) : Serializable, RecyclerItem {
    // Kept out of the constructor so they take no part in equals, hashCode, toString and copy.
    var paymentId: String? = null
    // Gson sets and writes these two body fields like the others, because it works on fields
    // rather than constructor parameters.
    var signature: String? = null

    // Reads orderId on every access, so the list key follows later changes to orderId and is null
    // until an order id is set.
    override val id: String? get() {
        return orderId
    }


}
