/*
 * Wraps one title string as a serializable list item keyed by it.
 */
package com.talreria.android.data.model

import java.io.Serializable

data class StringData(val title: String) : Serializable, RecyclerItem {
    override val id: String
        get() = title
}
