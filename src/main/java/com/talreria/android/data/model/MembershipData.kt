/*
 * Holds one membership entry parsed from JSON by Gson, with SerializedName mapping keys onto
 * fields where the names differ, alongside local UI flags such as selected and pageSelected. It is
 * Serializable and supplies its numeric id as a string for RecyclerItem.
 */
package com.talreria.android.data.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MembershipData(
    @SerializedName("id")
    var _id: Int? = null,
    var title: String? = null,
    var description: String? = null,
    var fee: Int? = null,
    var amount: Long? = null,
    var selected: Boolean = false,
    var membershipInfo: String? = null,
    @SerializedName("cta") val cta: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("whatsappNo") val whatsappContactInfo: String? = null,
    @SerializedName("instagram") val instagramContactInfo: String? = null,
    @SerializedName("facebook") val facebookContactInfo: String? = null,
    @SerializedName("orgName") val businessName: String? = null,
    @SerializedName("orgLogoText") val orgLogoText: String? = null,
    @SerializedName("orgAddress") val businessAddress: String? = null,
    @SerializedName("isMembershipExpired") val isMembershipExpired: Boolean? = false,
    @SerializedName("profileImageUrl") var profileImageUrl: String? = null,
    @SerializedName("isVideoPreview") val isVideoPreview: Boolean? = false,
    @SerializedName("videoPreviewUrl") val videoPreviewUrl: String? = null,
    @SerializedName("backgroundImageUrls") val backgroundImageUrls: List<String>? = null,
    @SerializedName("stickerUrls") val stickerUrls: List<String>? = null,
    @SerializedName("resourceUrl") val resourceUrl: String? = null,
    var pageSelected: Boolean = false
) : Serializable, RecyclerItem {

    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy all ignore it.
     */
    var paymentOrderData: PaymentOrderData? = null

    override val id: String
        get() {
            // A null _id yields the string "null", so every item lacking an id shares that same
            // value.
            return _id.toString()
        }

}
