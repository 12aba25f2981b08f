/*
 * Gson-mapped reply to OTP verification, holding a message and two tokens, all nullable and
 * Serializable.
 */
package com.talreria.android.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName as JsonKey

data class OtpVerificationData(
    @field:JsonKey("message") var message:  String? = null,
    @field:JsonKey("authToken") var accessToken: String? = null,
    @field:JsonKey("refreshToken") var refreshToken:  String? = null
) : Serializable
