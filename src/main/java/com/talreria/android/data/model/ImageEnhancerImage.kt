/*
 * Wraps an image Uri as a list item; a null Uri gives the id "null", because Kotlin's toString
 * accepts null.
 */
package com.talreria.android.data.model

import android.net.Uri
import java.io.Serializable

data class ImageEnhancerImage(
    var imageUri: Uri? = null
) :
    Serializable, RecyclerItem {
    override val id: String
        get() = imageUri.toString()

}
