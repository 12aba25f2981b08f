package extensions

import android.view.View
import app.gallery.BaseFragment

/** [BaseFragment.logScreenEvent] for the callers whose extra properties may hold nulls. */
@Suppress("UNCHECKED_CAST")
fun BaseFragment.logScreenEvent(
    eventName: String,
    screenName: String,
    source: String?,
    screenLabel: String?,
    buttonName: String?,
    index: Int,
    productName: String?,
    customMetrics: HashMap<String, *>?
) = logScreenEvent(eventName, screenName, source, screenLabel, buttonName, index, productName, customMetrics as HashMap<String, Any>?)

/** [BaseFragment.logScreenEvent] with the arguments named as the beautify steps name them. */
fun BaseFragment.logScreenEvent(
    analyticsScreenName: String,
    activity: String,
    metadata: String? = null,
    buttonOrIconName: String? = null,
    trophyAlias: String? = null,
    eventSource: String? = null,
    additionalParams: HashMap<String, *>? = null
) = logScreenEvent(analyticsScreenName, activity, metadata, buttonOrIconName, trophyAlias, 0, eventSource, additionalParams)

/** [BaseFragment.logScreenEvent] with a duration and a message. */
fun BaseFragment.logScreenEvent(
    eventName: String,
    screenName: String,
    duration: String? = null,
    message: String? = null,
    params: HashMap<String, *>? = null
) = logScreenEvent(eventName, screenName, null, duration, message, 0, null, params)

/** Sets the screen up: edge to edge, with the light status bar. */
fun BaseFragment.setupScreen(view: View) = setupEdgeToEdge(view)
