/*
 * Holds a Paytm transaction token with promo-code and authentication flags, and uses that token as
 * its list item key.
 */
package com.talreria.android.data.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PaytmOldOrderData(
    @SerializedName("txnToken")
    val txnToken: String? = null,

    @SerializedName("isPromoCodeValid")
    val isPromoCodeValid: Boolean? = false,

    @SerializedName("authenticated")
    val authenticated: Boolean? = false
) : Serializable, RecyclerItem {
    /**
     * Returns txnToken unchanged, so the key is null when no token is present.
     */
    override val id: String?
        get() = txnToken
}
