package com.talreria.android.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName as b_2

data class  FacebookAdsData constructor(
    @b_2("app")
    var appId: String? = null,
    @b_2("t")
    var timeStamp: Long? = null,
    @b_2("source")
    var source: FacebookAdsDataSource? = null,
) : Serializable,RecyclerItem{
    override val id: String? get() {
        return appId
    }
}
