package com.talreria.android.presentation.util.parsing

import com.google.gson.reflect.TypeToken
import com.talreria.android.data.model.PhonepeOrderData

/**
 * Subclasses Gson TypeToken so that its type gives PhonepeOrderData to fromJson.
 */
class PhonepeOrderDataToken : TypeToken<PhonepeOrderData>() {
}
