/*
 * Pairs a gateway type label with any RecyclerItem payload and uses type as the id.
 */
package com.talreria.android.data.model

import java.io.Serializable

data class PaymentGatewayData(
    var type: String? = null,
    var data: RecyclerItem? = null,
): Serializable, RecyclerItem {
    override val id: String?
        get() = type
}
