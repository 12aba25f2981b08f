/*
 * Holds the Android authorisation app links for a UPI intent.
 */
package com.talreria.android.data.model

data class CashFreeUpiIntentData(
    val androidAuthAppLinks: CashFreeAndroidAuthAppLinks? = null
)
