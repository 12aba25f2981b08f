/*
 * Holds one ad record that Gson fills from JSON; each field is a nullable String that defaults to
 * null, so a key missing from the JSON stays null. The record is Serializable and uses adId as its
 * RecyclerItem id.
 */
package com.talreria.android.data.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class FacebookAdsResponse(

    @SerializedName("ad_id") var adId: String? = null,
    @SerializedName("ad_objective_name") var adObjectiveName: String? = null,
    @SerializedName("adgroup_id") var FBAdID: String? = null,
    @SerializedName("adgroup_name") var FBAdName: String? = null,
    @SerializedName("campaign_id") var FBAdsetID: String? = null,
    @SerializedName("campaign_name") var FBAdsetName: String? = null,
    @SerializedName("campaign_group_id") var FBCampaignID: String? = null,
    @SerializedName("campaign_group_name") var FBCampaignName: String? = null,
    @SerializedName("account_id") var accountId : String? = null,
    @SerializedName("is_instagram") var isInstagram: String? = null,
    @SerializedName("is_an") var isAn: String? = null,
    @SerializedName("publisher_platform") var publisherPlatform: String? = null,
    @SerializedName("platform_position") var platformPosition: String? = null,

    ): Serializable,RecyclerItem {
    /**
     * This is null when the response has no ad_id.
     */
    override val id: String?
        get() = adId
}
