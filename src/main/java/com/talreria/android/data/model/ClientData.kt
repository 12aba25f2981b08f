/*
 * Holds a client auth token and its expiry, read from snake_case JSON keys; the token also serves
 * as the list id.
 */
package com.talreria.android.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class ClientData constructor(
    @SerializedName("client_auth_token_expiry")
    val clientAuthTokenExpiry: String? = null,
    @SerializedName("client_auth_token")
    val clientAuthToken: String? = null
) : Serializable, RecyclerItem {
    override val id: String? get() {
        return clientAuthToken
    }
}
