/*
 * Serializable list item whose id is its type, null when type is absent.
 */
package com.talreria.android.data.model

import java.io.Serializable

data class InstrumentResponse(
    val type: String? = null,
    val intentUrl: String? = null
) : Serializable, RecyclerItem {
    override val id: String?
        get() = type
}
