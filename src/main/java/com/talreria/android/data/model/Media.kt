/*
 * Serializable media list item whose id is its URI string, so id is never null.
 */
package com.talreria.android.data.model

import android.net.Uri

import java.io.Serializable

data class Media(
    val albumName: String,
    val uri: Uri,
    val dateAddedSecond: Long
): Serializable, RecyclerItem {
    override val id: String
        get() = uri.toString()
}
