/*
 * Wraps the main category list and the extra categories from one payload as a single list item.
 */
package com.talreria.android.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class QuotesCategoryObject(@SerializedName("mainCategories") var mainCategories : ArrayList<QuotesCategory>? = null,
                                @SerializedName("moreCategories") var moreCategories: MoreCategoryObject? = null)
    : Serializable, RecyclerItem {


    /**
     * Built from the whole list's text, so any change to a main category changes this id.
     */
    override val id: String? get() = this.mainCategories?.toString()
}
