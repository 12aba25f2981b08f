/*
 * Models a saved payment method that can be serialized and shown as a list item keyed by its
 * identifier.
 */
package com.talreria.android.data.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PaymentMethod(
    @SerializedName("id")
    var methodIid: String? = null,

    var packageName: String? = null,

    var gateway: String? = null,

    var methodType: String? = null,

    var autopay: Boolean = true

) : Serializable, RecyclerItem {
    /**
     * A null methodIid yields the text "null" here rather than a null key.
     */
    override val id: String
        get() = methodIid.toString()
}
