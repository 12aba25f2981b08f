/*
 * Merchant ids, instrument response and redirect details, nested as the data field of a
 * PhonepeOrder.
 */
package com.talreria.android.data.model

import java.io.Serializable

data class PhonepeMerchantData(
    val merchantId: String? = null,
    val merchantTransactionId: String? = null,
    val instrumentResponse: InstrumentResponse? = null,
    val redirectType: String? = null,
    val redirectUrl: String? = null
) : Serializable, RecyclerItem {
    /**
     * Null whenever merchantId is absent.
     */
    override val id: String?
        get() = merchantId
}
