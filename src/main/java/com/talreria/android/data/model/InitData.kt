package com.talreria.android.data.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as b_2

data class InitData(
    @b_2("type") var type : String? = null,
    @b_2("data") var widget : Widget? = null,
    @b_2("postStyle") var postStyle : String? = null,
    @b_2("postType") var postType: String? = null,
    var data : Any? = null) :
    Serializable,RecyclerItem {
    override val id: String?
        get() = widget?.data?.id

    override fun equals(other: Any?): Boolean {
        if (other is InitData)
        {
            return id.equals(other.id, false)
        }
        return false
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }
}
