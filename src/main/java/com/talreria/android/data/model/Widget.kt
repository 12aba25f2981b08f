/*
 * Describes a widget parsed by Gson, with a type, text fields and an optional payload; data,
 * dataList and offset have no annotation, so Gson matches them by their field names.
 */
package com.talreria.android.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Widget(
    @SerializedName("type") var type: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("subtitle") var subtitle: String? = null,
    @SerializedName("description") var description: String? = null,
    var data: RecyclerItem? = null,
    var dataList: ArrayList<RecyclerItem> = arrayListOf(),
    var offset: String? = null,
    @SerializedName("message") var message: String? = null
) : Serializable, RecyclerItem {
    /**
     * This is null when type is missing, and widgets of the same type share an id.
     */
    override val id: String?
        get() = type
}
