/*
 * Holds an upload widget's title, button text, image URL, visibility flag defaulting true, and
 * changeable quote categories.
 */
package com.talreria.android.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class BeautificationUploadWidget(
    @SerializedName("title")
    val title: String?,
    @SerializedName("buttonText")
    val buttonText: String?,
    @SerializedName("profileImageUrl")
    val profileImageUrl: String?,
    @SerializedName("isTitleVisible")
    val isTitleVisible: Boolean? = true,
    var quoteCategories: ArrayList<QuotesCategory>? = null
) : Serializable, RecyclerItem {

    /**
     * Equal titles give equal ids; a null title gives a null id.
     */
    override val id: String?
        get() = title
}
