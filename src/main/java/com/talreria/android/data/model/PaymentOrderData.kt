/*
 * Models a payment order read from JSON, with the order id used as its list item key; paymentId
 * and signature are mutable body fields set separately from the constructor.
 */
package com.talreria.android.data.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PaymentOrderData(
    @SerializedName("id")
    var orderId: String? = null,

    var entity: String? = null,

    var currency: String? = null,

    var amount: Int? = null,

    var amount_paid: Int? = null,

    var amount_due: Int? = null,

    var receipt: String? = null,

    var offer_id: String? = null,

    var status: String? = null,

    var attempts: Long? = null,

    var created_at: Long? = null

    ) : Serializable, RecyclerItem {
    // Not part of equals/hashCode/toString/copy
    var paymentId: String? = null

    var signature: String? = null

    /**
     * A null orderId gives the text "null" here instead of a null key.
     */
    override val id: String
        get() = orderId.toString()
}
