/*
 * Carries one beautification setting, a nullable folder, key and float value, named for Gson and
 * Java-serializable.
 */
package com.talreria.android.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class BeautificationParameter(
    @SerializedName("folder")
    var folder: String? = null,

    @SerializedName("key")
    var key: String? = null,

    @SerializedName("value")
    var value: Float? = null,
) : Serializable
