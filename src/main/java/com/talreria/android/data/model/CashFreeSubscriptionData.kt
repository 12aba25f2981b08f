/*
 * Authorisation details for a subscription, usable as Serializable and as a RecyclerItem.
 */
package com.talreria.android.data.model

import java.io.Serializable

data class CashFreeSubscriptionData(
    val authId: Long? = null,
    val subReferenceId: Long? = null,
    val authStatus: String? = null,
    val authPaymentData: CashFreeAuthPaymentData? = null
) : Serializable, RecyclerItem {
    /**
     * Numeric authId as text, so 1234 becomes "1234"; null stays null.
     */
    override val id: String? get() = authId?.toString()
}
