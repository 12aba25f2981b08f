package com.talreria.android.data.model

import java.io.Serializable

import json.JsonKey

data class OtpVerificationData(
    @field:JsonKey("message") var message:  String? = null,
    @field:JsonKey("authToken") var accessToken: String? = null,
    @field:JsonKey("refreshToken") var refreshToken:  String? = null
) : Serializable
