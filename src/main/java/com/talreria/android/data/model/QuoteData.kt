/*
 * Holds one quote item decoded from JSON by Gson and shown in a list through RecyclerItem. The
 * list identity comes from the media URL, and the item is labelled "Video" or "Image" from its
 * content type.
 */
package com.talreria.android.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import app.image.AppEnumVariantBase
import app.image.FilterOptionC

data class QuoteData(
        @SerializedName(value = "url", alternate = ["image_url", "mediaUrl"])
        var url: String? = null,
        @SerializedName("id") var identifier: Int? = null,
        @SerializedName("design") var design: Int = -1,
        @SerializedName("contentType") var contentType: String? = null,
        @SerializedName("type") var type: String? = null,
        @SerializedName("profileIconShape") var profileIconShape: String? = null,
        @SerializedName("showBottomStrip") var showBottomStrip: Boolean? = null,
        @SerializedName("slot") var slot: String? = null,
        var contentListPosition: Int? = null,
        var timeToLoadVideo: Long? = null,
        @Transient var user : User? = null
) : Serializable, RecyclerItem {
    var selectedImageUri: String? = null

    var listType : AppEnumVariantBase = FilterOptionC

    val contentFormat: String
        get() {
            // Only these four values give "Video"; anything else, including null or "IMAGE", gives
            // "Image".
            return if (contentType == "VIDEO" || contentType == "ANNIVERSARY_VIDEO_WITH_IMAGE" || contentType == "VIDEO_WITH_IMAGE" || contentType == "ADD_USER_PHOTO_VIDEO") "Video" else "Image"
        }

    /**
     * Quotes sharing a URL share an id, and a null URL gives a null id.
     */
    override val id: String? get() {
        return this.url
    }
}
