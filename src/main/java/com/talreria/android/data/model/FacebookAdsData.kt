/*
 * Holds ad attribution data mapped from the short JSON keys "app" and "t", plus a nested source;
 * the app id serves as the list id.
 */
package com.talreria.android.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class  FacebookAdsData constructor(
    @SerializedName("app")
    var appId: String? = null,
    @SerializedName("t")
    var timeStamp: Long? = null,
    @SerializedName("source")
    var source: FacebookAdsDataSource? = null,
) : Serializable,RecyclerItem{
    override val id: String? get() {
        return appId
    }
}
