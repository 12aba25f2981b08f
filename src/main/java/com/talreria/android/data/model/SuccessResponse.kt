/*
 * Holds the optional message field read from a JSON reply by Gson.
 */
package com.talreria.android.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class SuccessResponse(
    @SerializedName("message")
    var message: String?=null
) : Serializable
