/*
 * Holds one optional link string per named payment app, all defaulting to null.
 */
package com.talreria.android.data.model

data class CashFreeAndroidAuthAppLinks(
    val AMAZONPAY: String? = null,
    val BHIM: String? = null,
    val GPAY: String? = null,
    val PAYTM: String? = null,
    val PHONEPE: String? = null
)
