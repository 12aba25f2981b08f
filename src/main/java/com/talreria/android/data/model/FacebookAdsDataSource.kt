package com.talreria.android.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName as b_2

data class FacebookAdsDataSource constructor(
    @b_2("data")
    var data: String? = null,
     var nonce: String? = null
) : Serializable,RecyclerItem{
    override val id: String? get() {
        return nonce
    }
}
