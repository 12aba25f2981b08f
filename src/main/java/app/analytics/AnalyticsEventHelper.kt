/*
 * Forwards logEvent calls to the held AnalyticsTracker, passing itself along with the event and
 * screen names.
 */
package app.analytics

import com.talreria.android.data.local.PreferenceHelper

class AnalyticsEventHelper(
    val analyticsUtil: AnalyticsTracker,
    val preferenceHelper: PreferenceHelper
) {
    /** Sends [eventName] for the screen [screenName]. */
    fun logEvent(eventName: String, screenName: String?) = analyticsUtil.logEvent(this, eventName, screenName)
}
