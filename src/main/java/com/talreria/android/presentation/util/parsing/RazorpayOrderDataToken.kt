package com.talreria.android.presentation.util.parsing

import com.google.gson.reflect.TypeToken
import com.talreria.android.data.model.RazorpayOrderData

/**
 * Subclasses Gson TypeToken so that its type gives RazorpayOrderData to fromJson.
 */
class RazorpayOrderDataToken : TypeToken<RazorpayOrderData>() {
}
