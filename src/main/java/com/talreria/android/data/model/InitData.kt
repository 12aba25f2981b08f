/*
 * Holds one typed entry whose id comes from the nested widget's data; equals and hashCode replace
 * the data-class versions and use only that id.
 */
package com.talreria.android.data.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class InitData(
    @SerializedName("type") var type : String? = null,
    @SerializedName("data") var widget : Widget? = null,
    @SerializedName("postStyle") var postStyle : String? = null,
    @SerializedName("postType") var postType: String? = null,
    var data : Any? = null) :
    Serializable,RecyclerItem {
    override val id: String?
        get() = widget?.data?.id

    override fun equals(other: Any?): Boolean {
        if (other is InitData)
        {
            // The comparison is case-sensitive, and two null ids count as equal.
            return id.equals(other.id, false)
        }
        return false
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, which matches equals.
        return id?.hashCode() ?: 0
    }
}
