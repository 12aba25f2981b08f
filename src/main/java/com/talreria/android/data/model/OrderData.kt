/*
 * Gson-mapped order result holding a transaction token and two nullable flags that default to
 * false.
 */
package com.talreria.android.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName as JsonKey

data class OrderData(
    @field:JsonKey("txnToken") val txnToken: String? = null,
    @field:JsonKey("isPromoCodeValid") val isPromoCodeValid: Boolean? = false,
    @field:JsonKey("authenticated") val authenticated: Boolean? = false,
) : Serializable, RecyclerItem {
    /**
     * The list item id reuses txnToken, so it is null whenever no token was sent.
     */
    override val id: String?
        get() = txnToken
}
