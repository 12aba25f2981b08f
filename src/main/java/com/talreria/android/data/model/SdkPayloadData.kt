/*
 * Wraps an SDK request id, service name and payload, and uses the service name as its list id.
 */
package com.talreria.android.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.UUID

data class SdkPayloadData(
    @SerializedName("requestId")
    val requestId: UUID? = null,
    @SerializedName("service")
    val service: String? = null,
    @SerializedName("payload")
    val payload: PayloadData? = null
) : Serializable, RecyclerItem {
    override val id: String?
        get() = service
    /**
     * These are mutable body properties, so equals, hashCode and copy ignore them.
     */
    var paymentId: String? = null
    var signature: String? = null
}
