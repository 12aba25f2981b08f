/*
 * Holds an ad source payload; nonce, mapped by its own field name, serves as the list id.
 */
package com.talreria.android.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class FacebookAdsDataSource constructor(
    @SerializedName("data")
    var data: String? = null,
     var nonce: String? = null
) : Serializable,RecyclerItem{
    override val id: String? get() {
        return nonce
    }
}
