/*
 * Mutable record of one analytics event: name, label, optional category, action, provider,
 * properties and user id, plus a sent flag.
 */
package app.analytics

class AnalyticsEvent(
    eventHelper: AnalyticsEventHelper,
    val eventName: String,
    val eventLabel: String?
) {
    var eventCategory: String? = null
    var eventAction: String? = null
    var eventProvider: String? = null

    var startIndex = -1
    var endIndex = -1

    var isSent: Boolean = false

    var properties: HashMap<String, Any>? = null

    var userId: String? = null
}
