/*
 * Captures FacebookAdsResponse as a Gson TypeToken so Gson can deserialize that type.
 */
package com.talreria.android.presentation.ui

import com.google.gson.reflect.TypeToken
import com.talreria.android.data.model.FacebookAdsResponse

class LogAdsFbResponseType : TypeToken<FacebookAdsResponse>()
