/*
 * Replays a deep link after a short pause. It waits 300 ms, rewrites the app-scheme prefix to the
 * web prefix, and passes the result to the route activity with its Facebook app-link source. It
 * then tracks an analytics event that records the original link.
 */
package app.route

import android.net.Uri
import androidx.core.net.toUri
import logging.Logger as AppLog
import com.talreria.android.presentation.ui.RouteActivity
import kotlinx.coroutines.delay

suspend fun fbDeepLinkCoroutine(deepLink: Uri, activity: RouteActivity) {
    delay(300L)
    // Any exception from parsing, routing or tracking is only logged, and the steps after it are
    // skipped.
    try {
        var stringUri = deepLink.toString()
        stringUri = stringUri.replace("studio:/", "https://studio.example")
        AppLog.debug("catching deep link #-1: pdl: #4")
        val uri = stringUri.toUri()
        activity.handleDeepLink(uri, activity.facebookAppLinkSource)
        val attributionInfo = HashMap<String, String>()
        val source = "FB Deep Link"
        attributionInfo["Type"] = source
        val stringDl = deepLink.toString()
        attributionInfo["Value"] = stringDl
        activity.analyticsUtil.trackEvent("Log", attributionInfo, false)
    } catch (e: Exception) {
        AppLog.logError()
    }
}
