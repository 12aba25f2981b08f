package com.talreria.android.data.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as b_2

data class FacebookAdsResponse(

    @b_2("ad_id") var adId: String? = null,
    @b_2("ad_objective_name") var adObjectiveName: String? = null,
    @b_2("adgroup_id") var FBAdID: String? = null,
    @b_2("adgroup_name") var FBAdName: String? = null,
    @b_2("campaign_id") var FBAdsetID: String? = null,
    @b_2("campaign_name") var FBAdsetName: String? = null,
    @b_2("campaign_group_id") var FBCampaignID: String? = null,
    @b_2("campaign_group_name") var FBCampaignName: String? = null,
    @b_2("account_id") var accountId : String? = null,
    @b_2("is_instagram") var isInstagram: String? = null,
    @b_2("is_an") var isAn: String? = null,
    @b_2("publisher_platform") var publisherPlatform: String? = null,
    @b_2("platform_position") var platformPosition: String? = null,

    ): Serializable,RecyclerItem {
    override val id: String?
        get() = adId
}
