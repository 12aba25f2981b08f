/*
 * Holds a titled group of quote categories from JSON, whose text may arrive under either the
 * "moreText" or the "text" key.
 */
package com.talreria.android.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MoreCategoryObject(
    @SerializedName(value = "moreText", alternate = ["text"]) var moreText: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("data") var categories: ArrayList<QuotesCategory>? = null
) : Serializable, RecyclerItem {
    /**
     * Returns moreText as it stands, so the id is null when neither key was present.
     */
    override val id: String?
        get() = this.moreText
}
