/*
 * Models one post image for Gson and Java serialization, keeping the local Uri and Bitmap out of
 * both default field sets; writeObject and readObject carry the Uri by hand as a string.
 */
package com.talreria.android.data.model

import android.graphics.Bitmap
import android.net.Uri
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PostImage(
    @SerializedName("id") var postImageId: Long? = null,
    @Transient @SerializedName("postImageUri") var postImageUri: Uri? = null,
    @SerializedName("postImageUrl") var postImageUrl: String? = null,
    @SerializedName("postImageName") var postImageName: String? = null,
    @SerializedName("createdAt") var createdAt: String? = null,
    @SerializedName("updatedAt") var updatedAt: String? = null,
    var isSelected: Boolean = false
) : Serializable, RecyclerItem {

    /**
     * A null postImageId gives the string "null", so all such images share one id.
     */
    override val id: String
        get() = postImageId.toString()

    @Transient var postImageBitmap : Bitmap? = null

    // Uri is not Serializable: it travels as its string
    private fun writeObject(out: ObjectOutputStream) {
        out.defaultWriteObject()
        out.writeObject(postImageUri?.toString())
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        // Reads in the order writeObject wrote, default fields first; a null string leaves the Uri
        // null.
        postImageUri = (input.readObject() as String?)?.let(Uri::parse)
    }
}
