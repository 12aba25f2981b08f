package app.analytics

import android.content.Context
import android.os.Bundle
import com.amplitude.android.Amplitude
import com.amplitude.core.events.Identify
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.analytics.FirebaseAnalytics
import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.data.model.User
import app.image.AppUtils
import logging.Logger

/**
 * The app's analytics facade: one call reaches CleverTap, Amplitude and Firebase Analytics
 * (Facebook app events go through [AnalyticsEventRunnable]).
 */
class AnalyticsTracker(
    val context: Context,
    val preferences: PreferenceHelper,
    val amplitude: Amplitude,
    val firebaseAnalytics: FirebaseAnalytics
) {
    private val cleverTap: CleverTapAPI? get() = CleverTapAPI.getDefaultInstance(context)

    /** Sends [eventName] with [properties] to CleverTap and Amplitude; [cleverTapOnly] keeps it out of Amplitude. */
    fun trackEvent(eventName: String, properties: Map<String, Any?>, cleverTapOnly: Boolean) {
        val props = properties.filterValues { it != null }
        Logger.log(eventName, props)
        cleverTap?.pushEvent(eventName, props)
        if (!cleverTapOnly) amplitude.track(eventName, props)
    }

    fun pushCleverTapEvent(eventName: String, eventAttr: Map<String, Any?>) = trackEvent(eventName, eventAttr, true)

    fun sendScreenEvent(screenName: String, event: String) = trackEvent(event, mapOf("Screen Name" to screenName), false)

    /** A screen event built from the fields the app's screens report. */
    fun logEvent(
        helper: AnalyticsEventHelper,
        eventName: String?,
        screenName: String?,
        source: String? = null,
        screenLabel: String? = null,
        buttonName: String? = null,
        index: Int = -1,
        productName: String? = null,
        customMetrics: HashMap<String, Any>? = null
    ) {
        val props = HashMap<String, Any?>()
        props["Screen Name"] = screenName
        props["Source"] = source
        props["Screen Label"] = screenLabel
        props["Button Name"] = buttonName
        if (index >= 0) props["Index"] = index
        props["Product Name"] = productName
        helper.preferenceHelper.signedInUser?.userId?.let { props["User Id"] = it }
        customMetrics?.let { props.putAll(it) }
        trackEvent(eventName ?: return, props, false)
    }

    /** Sends a Firebase event with [properties]. */
    fun sendEvent(eventName: String, properties: Bundle?) = firebaseAnalytics.logEvent(eventName, properties)

    fun buildUserProperties(user: User?): HashMap<String, Any?> = hashMapOf(
        "Identity" to user?.userId?.toString(),
        "Name" to user?.getDisplayNameFromNames(),
        "Phone" to user?.phone,
        "Country" to user?.country,
        "Language" to user?.language,
        "Premium" to user?.isUserPremium,
        "Bucket" to user?.bucket,
    )

    fun sendProfileProperties(properties: Map<String, Any?>) {
        cleverTap?.pushProfile(properties.filterValues { it != null })
        setUserProperties(properties)
    }

    fun setUserProperties(properties: Map<String, Any?>) {
        val identify = Identify()
        properties.forEach { (key, value) -> if (value != null) identify.set(key, value) }
        amplitude.identify(identify)
    }

    /** Makes [user] the user every analytics event is reported for. */
    fun setUser(user: User?) {
        val id = user?.userId?.toString() ?: return
        amplitude.setUserId(id)
        firebaseAnalytics.setUserId(id)
    }

    fun identifyUser(user: User?) = setUser(user)

    fun sendUserLogin(user: User?) {
        setUser(user)
        cleverTap?.onUserLogin(buildUserProperties(user).filterValues { it != null })
    }

    /** Sends [eventName] with [params] as a Facebook app event. */
    fun logEvent(params: Bundle?, eventName: String) {
        AppUtils.runSafely(AnalyticsEventRunnable(this, params, eventName))
    }

    /** Sends [eventName] with [properties] to CleverTap and Amplitude (the beautify screen's click events). */
    fun logEvent(eventName: String, properties: HashMap<String, Any?>) = trackEvent(eventName, properties, false)
}
