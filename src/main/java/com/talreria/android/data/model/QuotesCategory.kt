/*
 * Holds one quote category decoded by Gson, with a selection flag and list position kept on the
 * client. Its list id is the numeric category id as text.
 */
package com.talreria.android.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QuotesCategory(
    @SerializedName("id") var categoryId: Int? = null,
    var name: String? = null,
    var value: String? = null,
    var type: String? = null,
    var nameEn: String? = null,
    var selected: Boolean = false,
    var slot: String? = null,
    @SerializedName("isSpecialCategory") var isSpecialCategory: Boolean = false,
    @SerializedName("mediaUrl") var mediaUrl: String? = null,
    @SerializedName("icon") var icon: String? = null,
    var listPosition: Int? = null,
    var currentCategory: String? = null
) : Serializable, RecyclerItem {
    /**
     * For example, categoryId 12 gives "12", and a missing id gives null.
     */
    override val id: String? get() {
        return this.categoryId?.toString()
    }

    /**
     * Prints all twelve constructor properties in declaration order.
     */
    override fun toString(): String {
        return "QuotesCategory(categoryId=$categoryId, name=$name, value=$value, type=$type, nameEn=$nameEn, selected=$selected, slot=$slot, isSpecialCategory=$isSpecialCategory, mediaUrl=$mediaUrl, icon=$icon, listPosition=$listPosition, currentCategory=$currentCategory)"
    }

}
