/*
 * Deferred sender that logs one event to Firebase or Facebook, then reports that dispatch to the
 * AnalyticsTracker as an event of its own. The public constructor used to build it fixes the
 * backend in taskKind. Both branches read "_valueToSum" and "currency" from the params. For
 * purchase-style names they send a rebuilt bundle holding only value and currency.
 */
package app.analytics

import app.image.AppUtils
import logging.LoggerHolder

import android.os.Bundle

import com.facebook.appevents.AppEventsLogger
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

import java.util.Objects

class AnalyticsEventRunnable private constructor(
    val analytics: AnalyticsTracker,
    val params: Bundle?,
    val eventName: String,
    val taskKind: Int
) : Function0<Any?> {
    // taskKind 0 sends the event to Firebase, any other value to Facebook.
    override fun invoke(): Any? = when (taskKind) {
        0 -> run {
            Objects.toString(params)
            LoggerHolder.instance.log(*emptyArray<Any?>())
            val firebaseAnalytics = Firebase.analytics
            val valueToSum = params?.getString("_valueToSum")?.toDouble() ?: 0.0
            // Firebase falls back to "INR" when no currency is given, unlike the Facebook branch.
            val currencyCode = params?.getString("currency") ?: "INR"
            val purchaseEventParams = Bundle().apply {
                putDouble("value", valueToSum)
                putString("currency", currencyCode)
            }
            // Only this name gets the rebuilt value/currency bundle; every other name forwards
            // params unchanged, possibly null.
            if (eventName == "Pixora_Purchase") {
                firebaseAnalytics.logEvent(eventName, purchaseEventParams)
            } else {
                firebaseAnalytics.logEvent(eventName, params)
            }
            val eventProperties = HashMap<String, Any?>().apply { put("Type", eventName) }
            // Each Firebase send is echoed to the tracker as "Firebase Event", with the sent name
            // under "Type".
            analytics.trackEvent("Firebase Event", eventProperties, false)
            Unit
        }

        else -> run {
            val facebookLogger = AppEventsLogger.newLogger(this.analytics.context)
            if (params !== null) {
                var valueToSum = 0.0
                valueToSum = this.params.getString("_valueToSum")?.toDouble() ?: 0.0
                val purchaseEventParams = Bundle().apply {
                    putDouble("value", valueToSum)
                    // Here currency is copied as it stands and may be null.
                    putString("currency", params.getString("currency"))
                }
                val evName = eventName
                // Four names get the rebuilt bundle; any other name forwards the original params.
                when (eventName) {
                    "Subscribe" -> {
                        facebookLogger.logEvent(
                            evName,
                            purchaseEventParams as Bundle?
                        )
                    }

                    "fb_mobile_purchase" -> {
                        facebookLogger.logEvent(
                            evName,
                            purchaseEventParams as Bundle?
                        )
                    }

                    "StartTrial" -> {
                        facebookLogger.logEvent(
                            evName,
                            purchaseEventParams as Bundle?
                        )
                    }

                    "fb_business_subscribe" -> {
                        facebookLogger.logEvent(
                            evName,
                            purchaseEventParams as Bundle?
                        )
                    }

                    else -> {
                        facebookLogger.logEvent(evName, params)
                    }
                }
            } else {
                LoggerHolder.instance.log(*emptyArray<Any?>())
                // With no params, the event goes out by name alone.
                facebookLogger.logEvent(eventName)
            }
            val eventProperties = HashMap<String, Any?>()
            eventProperties["Type"] = eventName
            // The same properties map is handed to SwitchLambda before it is tracked as "Facebook
            // Event".
            AppUtils.runSafely(SwitchLambda(1, params, eventProperties))
            this.analytics.trackEvent("Facebook Event", eventProperties, false)
            Unit
        }
    }

    /**
     * Putting the event name first selects Firebase (kind 0); the tracker-first constructor below
     * selects Facebook (kind 1).
     */
    constructor(eventName: String, params: Bundle?, analytics: AnalyticsTracker) : this(
        analytics,
        params,
        eventName,
        0
    )

    constructor(analytics: AnalyticsTracker, params: Bundle?, eventName: String) : this(
        analytics,
        params,
        eventName,
        1
    )
}
