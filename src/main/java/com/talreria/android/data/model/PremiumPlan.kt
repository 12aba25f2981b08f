/*
 * Holds one premium plan's term, price, expiry and currency for list display.
 */
package com.talreria.android.data.model

import java.io.Serializable

data class PremiumPlan(
    var term: String? = null,
    var amount: String? = null,
    var expireAt: Long? = null,
    var trialExpiresAt: Long? = null,
    var expiryText: String? = null,
    val currency: String? = null,
    val currencyCode: String? = null,
): Serializable, RecyclerItem {

    /**
     * Plans with the same or a null term share one id.
     */
    override val id: String?
        get() = term

}
