/*
 * Finishes a launch opened from a notification. It waits 2.5 s when the activity's long-delay flag
 * is set and 1 s otherwise. It tracks a click event when the intent names a source location, and
 * it reads before and after image URLs for face-image notifications. It then restarts the app into
 * the home screen in a fresh task that carries those URLs.
 */
package app.route

import android.content.Intent
import logging.Logger as AppLog
import com.talreria.android.presentation.ui.RouteActivity
import com.talreria.android.presentation.ui.home.HomeActivity
import kotlinx.coroutines.delay

suspend fun notificationRedirectCoroutine(activity: RouteActivity) {
    val delayMillis = if (activity.useLongDelay) 2500L else 1000L
    delay(delayMillis)
    val notifSource2 = activity.intent.getStringExtra("source_location")
    // The click event is sent only when a source location is present; the tag may be null and is
    // passed as it is.
    if (notifSource2 != null) {
        val tag = activity.intent.getStringExtra("tag")
        try {
            AppLog.debug("sendNotificationClickEvent ".plus(notifSource2))
            val source = "Click"
            val customProperties = hashMapOf<String, String?>(
                "Type" to source,
                "Location" to notifSource2,
                "Tag" to tag
            )
            activity.analyticsUtil.trackEvent("Notification Action", customProperties, false)
        } catch (e: Exception) {
            AppLog.logError()
        }
    }
    // This stays null unless the type matches, and then both home extras are put as null.
    var beforeAfterUrls: Pair<String?, String?>? = null
    try {
        val type = activity.intent.getStringExtra("type")
        if (type == "BEFORE_AFTER_FACE_IMAGE") {
            val beforeImageUrl = activity.intent.getStringExtra("beforeImageUrlOriginal")
            val afterImageUrl = activity.intent.getStringExtra("afterImageUrlOriginal")
            beforeAfterUrls = Pair(beforeImageUrl, afterImageUrl)
        }
    }catch (e: Exception){
        AppLog.logError()
    }

    val intent = Intent(activity, HomeActivity::class.java)
    // CLEAR_TASK together with NEW_TASK removes the current task, including this activity, so the
    // home screen becomes its root.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    val notifBeforeImageUrl: String? = beforeAfterUrls?.first
    val notifAfterImageUrl: String? = beforeAfterUrls?.second
    intent.putExtra("notifBeforeImageUrl", notifBeforeImageUrl)
    intent.putExtra("notifAfterImageUrl", notifAfterImageUrl)
    activity.startActivity(intent)
}
