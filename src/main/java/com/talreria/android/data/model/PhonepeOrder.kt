/*
 * Describes a PhonePe order with its request body, QR data, checksum, endpoint, and code, message
 * and success result, with merchant details in data; Gson reads the endpoint from the key
 * apiEndpoint.
 */
package com.talreria.android.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PhonepeOrder(
    val orderId: String? = null,
    val authRequestId: String? = null,
    val base64body: String? = null,
    val qrData: String? = null,
    val checksum: String? = null,
    @SerializedName("apiEndpoint")
    val apiEndPoint: String? = null,
    val code: String? = null,
    val message: String? = null,
    val success: Boolean? = null,
    val data: PhonepeMerchantData? = null
) : Serializable, RecyclerItem {
    /**
     * Null when orderId is absent.
     */
    override val id: String?
        get() = orderId
}
