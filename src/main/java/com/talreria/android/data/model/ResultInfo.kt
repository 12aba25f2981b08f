/*
 * Holds a result status, code and message, and uses the code as its list id.
 */
package com.talreria.android.data.model

import java.io.Serializable

data class ResultInfo(
    val resultStatus: String? = null,
    val resultCode: String? = null,
    val resultMsg: String? = null
) : Serializable, RecyclerItem {
    override val id: String?
        get() = resultCode
}
