/*
 * Gson maps the expiry and web JSON keys, and the expiry string also serves as the RecyclerItem
 * id.
 */
package com.talreria.android.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class PaymentLinksData(

    @SerializedName("expiry")
    val expiry: String? = null,

    @SerializedName("web")
    val web: String? = null,

): Serializable, RecyclerItem {
    override val id: String?
        get() = expiry
}
