/*
 * Pairs an optional payment type with optional UPI intent data, both defaulting null.
 */
package com.talreria.android.data.model

data class CashFreeAuthPaymentData(
    val paymentType: String? = null,
    val upiIntentData: CashFreeUpiIntentData?  = null
)
