/*
 * Holds nullable image details; the list id is the width as text, so images of equal width share
 * an id and a null width gives a null id.
 */
package com.talreria.android.data.model

import java.io.Serializable

data class ImageInfo(
    var width: Int?,
    var height: Int?,
    var mimeType: String?,
    var fileName: String?,
    var fileSize: Long?
) :
    Serializable, RecyclerItem {
    override val id: String?
        get() = width?.toString()

}
