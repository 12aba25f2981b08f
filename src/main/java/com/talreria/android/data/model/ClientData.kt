package com.talreria.android.data.model

import java.io.Serializable

import t5.b_2

data class ClientData constructor(
    @b_2("client_auth_token_expiry")
    val clientAuthTokenExpiry: String? = null,
    @b_2("client_auth_token")
    val clientAuthToken: String? = null
) : Serializable, RecyclerItem {
    override fun getId(): String? {
        return clientAuthToken
    }
}
