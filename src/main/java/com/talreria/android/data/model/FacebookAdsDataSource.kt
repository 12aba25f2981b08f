package com.talreria.android.data.model

import java.io.Serializable

import t5.b_2

data class FacebookAdsDataSource constructor(
    @b_2("data")
    var data: String? = null,
     var nonce: String? = null
) : Serializable,RecyclerItem{
    override fun getId(): String? {
        return nonce
    }
}
