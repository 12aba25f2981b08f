package events

import app.analytics.AnalyticsTracker

/** The app's tracker, for code that logs events without an injected one; the application sets it. */
var tracker: AnalyticsTracker? = null

/** Sends an analytics event through the app's tracker, once the application has set it. */
fun logEvent(eventName: String, properties: Map<String, Any?>, cleverTapOnly: Boolean) {
    tracker?.trackEvent(eventName, properties, cleverTapOnly)
}
