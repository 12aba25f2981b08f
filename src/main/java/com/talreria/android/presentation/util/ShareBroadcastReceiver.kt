/*
 * Sends an analytics event when a share completes. The base receiver handles the intent first. The
 * code then reads the app component the user chose and some optional extras, builds a string map
 * (location, type, package, class, country, content type) and sends one Click Action event. Any
 * exception is logged and swallowed, so a failure anywhere skips the event.
 */
package com.talreria.android.presentation.util

import app.analytics.AnalyticsTracker
import app.image.ShareReceiverBase as BaseBroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.talreria.android.data.local.PreferenceHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import logging.LoggerHolder

@AndroidEntryPoint
class ShareBroadcastReceiver : BaseBroadcastReceiver() {
  @Inject
  lateinit var cleverTapUtil: AnalyticsTracker

  @Inject
  lateinit var preferencesHelper: PreferenceHelper

  override fun onReceive(context: Context, intent: Intent) {
    super.onReceive(context, intent)
    try {
      // The chosen component can be null, so Value and targetIntent may be stored as null entries
      // in the map.
      val data = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
      LoggerHolder.debug(data.toString())

      val hMap = HashMap<String, String?>()

      hMap["Location"] = "Share Bottom Sheet"

      hMap["Type"] = "Share Completed"

      hMap["Value"] = data?.packageName
      hMap["targetIntent"] = data?.shortClassName

      val countryName = preferencesHelper.countryName
      if (countryName != null) hMap.put("Country Name", countryName)

      val searchType = intent.getStringExtra("extra_search_type")
      val searchId = intent.getStringExtra("extra_search_id")

      val appsflyerMap: HashMap<String, String> = HashMap()
      if (searchType != null) {
        appsflyerMap["type"] = searchType
        hMap["contentType"] = searchType
      }

      if (searchId != null) {
        appsflyerMap["id"] = searchId
      }
      val contentType = intent.getStringExtra("extra_content_type")
      contentType?.also {
        hMap["contentType"] = contentType
      }
      cleverTapUtil.trackEvent("Click Action", hMap, false)
    } catch (e: Exception) {
      LoggerHolder.error(e)
    }
  }

}
