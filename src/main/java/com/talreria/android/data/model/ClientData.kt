package com.talreria.android.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName as b_2

data class ClientData constructor(
    @b_2("client_auth_token_expiry")
    val clientAuthTokenExpiry: String? = null,
    @b_2("client_auth_token")
    val clientAuthToken: String? = null
) : Serializable, RecyclerItem {
    override val id: String? get() {
        return clientAuthToken
    }
}
