/*
 * Holds a beautify response; JSON id and processedUrl map to receivedId and url, beside a nullable
 * download flag.
 */
package com.talreria.android.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class BeautifyImageIdResponse(
    @SerializedName("id")
    var receivedId: String? = null,

    @SerializedName("processedUrl")
    var url: String? = null,

    @SerializedName("canDownload")
    var canDownload: Boolean? = null,
) : Serializable
