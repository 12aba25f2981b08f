/*
 * Models one media item of a post as Gson maps it by serialized names. The data class keeps its
 * generated equals over all properties, while hashCode uses mediaURL alone; this stays consistent
 * because equal items share that URL.
 */
package com.talreria.android.data.model

import android.net.Uri
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PostMedia(
    @SerializedName("type") var type: String? = null,
    @SerializedName("id") var mediaId: Long? = null,
    @SerializedName("url") var mediaURL: String? = null,
    @SerializedName("postImageUri") var postImageUri: Uri? = null,
    @SerializedName("postImageUrl") var postImageUrl: String? = null,
    @SerializedName("postImageName") var postImageName: String? = null,
    @SerializedName("createdAt") var createdAt: String? = null,
    @SerializedName("updatedAt") var updatedAt: String? = null
) : Serializable {

    // Hashed by media URL only
    override fun hashCode(): Int = mediaURL?.hashCode() ?: 0
}
