/*
 * Wraps a subscription reply: id, numeric status, message and nested authorisation data.
 */
package com.talreria.android.data.model

data class CashFreeSubscriptionOrderData(
    val subscriptionId: String? = null,
    val status: Long? = null,
    val message: String? = null,
    val data: CashFreeSubscriptionData? = null
)
