/*
 * Wraps an optional url as a serializable list item.
 */
package com.talreria.android.data.model

import java.io.Serializable

data class UrlData(val url: String? = null) : Serializable, RecyclerItem {
    /**
     * The id is null whenever url is.
     */
    override val id: String?
        get() = url
}
