/*
 * Startup activity that works out where a launch came from and records it. The sources are the
 * launch intent, Facebook deferred app links, Firebase dynamic links and, when no auth token is
 * stored, the Play install referrer. Every source is passed to handleDeepLink, which stores the
 * link in PreferenceHelper and reports it to analytics. onCreate also sets up CleverTap push
 * handling, preloads checkout and assigns a random analytics bucket once. It then starts the
 * startup, session-check and notification-redirect coroutines. launchTimeMillis and
 * authTokenMissing are set in onCreate and later read by handleDeepLink and useLongDelay.
 */
package com.talreria.android.presentation.ui

import app.analytics.AnalyticsTracker
import app.image.AppUtils
import app.image.DeviceInfo
import logging.LoggerHolder
import app.route.InjectableRouteActivity
import app.route.RouteSessionCheckCoroutine
import app.route.RouteStartupCoroutine
import app.route.SharedViewModel
import app.route.fbDeepLinkCoroutine
import app.route.notificationRedirectCoroutine
import com.amplitude.android.Amplitude
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.pushnotification.CTPushNotificationListener
import com.facebook.applinks.AppLinkData
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.talreria.android.R
import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.data.model.ShareSheetItem
import com.razorpay.Checkout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import java.net.URLDecoder
import java.util.HashMap
import java.util.Locale
import java.util.Random
import javax.inject.Inject

@AndroidEntryPoint
class RouteActivity : InjectableRouteActivity(), InstallReferrerStateListener, CTPushNotificationListener {

    /**
     * The persistent store that every entry path writes to: deep link, referral data, notification
     * payload, bucket id and flow flags.
     */
    @Inject
    lateinit var preferenceHelper: PreferenceHelper

    @Inject
    lateinit var analyticsUtil: AnalyticsTracker

    @Inject
    lateinit var sessionPreferences: PreferenceHelper

    @Inject
    lateinit var deviceUtil: DeviceInfo

    @Inject
    lateinit var amplitude: Amplitude

    override fun onCreate(savedInstanceState: Bundle?) {
        // On Android 12 (S) and above, the window is allowed to draw beyond the screen bounds and
        // a blank layout is set. On older versions only super.onCreate runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AppUtils.runSafely {
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            }
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_blank)
        } else {
            super.onCreate(savedInstanceState)
        }

        AppUtils.runSafely {
            // Registers a channel with id default at maximum importance, with badges shown.
            CleverTapAPI.createNotificationChannel(
                applicationContext,
                "default",
                "Default",
                "",
                NotificationManager.IMPORTANCE_MAX,
                true
            )
        }

        // Preloads the payment checkout resources using the application context.
        Checkout.preload(applicationContext)

        AppUtils.runSafely {
            // Registers this activity so CleverTap delivers clicked-notification payloads to
            // onNotificationClickedPayloadReceived.
            CleverTapAPI.getDefaultInstance(this@RouteActivity)?.ctPushNotificationListener = this@RouteActivity
        }

        // Starts the startup coroutine on the IO dispatcher in lifecycleScope, so it is cancelled
        // when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO, block = RouteStartupCoroutine(this@RouteActivity, null) as suspend CoroutineScope.() -> Unit)

        // Epoch milliseconds of this launch; handleDeepLink subtracts it to report
        // responseDuration.
        launchTimeMillis = System.currentTimeMillis()
        // An empty token enables the install referrer query below and makes useLongDelay true.
        authTokenMissing = preferenceHelper.xAuthToken().isEmpty()

        if (authTokenMissing) {
            try {
                LoggerHolder.logger.debug()
                // The connection is asynchronous and its result arrives in
                // onInstallReferrerSetupFinished, which reads referrerClient. That is why the
                // field is assigned before startConnection is called.
                referrerClient = InstallReferrerClient.newBuilder(this).build()
                referrerClient?.startConnection(this)
            } catch (e: Exception) {
                LoggerHolder.logger.error()
            }
        }

        intent.data?.let { intentLink ->
            val linkStr = intentLink.toString()
            if (linkStr.contains("https://app.example")) {
                Handler().postDelayed({ handleDeepLink(intentLink, intentDataSource) }, 200L)
            } else {
                if (intentLink.toString().contains("app://")) {
                    lifecycleScope.launch {
                        fbDeepLinkCoroutine(intentLink, this@RouteActivity)
                    }
                }
            }
        }

        // The session check runs on the Default dispatcher, at the same time as the startup
        // coroutine.
        lifecycleScope.launch(Dispatchers.Default, block = RouteSessionCheckCoroutine(this@RouteActivity, null) as suspend CoroutineScope.() -> Unit)

        try {
            LoggerHolder.logger.debug()
            // The Facebook SDK answers later in this callback. Only a non-null target URI reaches
            // handleDeepLink, with the App Links source; a null result is only logged.
            AppLinkData.fetchDeferredAppLinkData(this@RouteActivity) { appLinkData ->
                appLinkData?.let { linkData ->
                    try {
                        linkData.targetUri?.let { handleDeepLink(it, facebookAppLinkSource) }
                    } catch (e: Exception) {
                        LoggerHolder.logger.error()
                    }
                } ?: run {
                    LoggerHolder.logger.error()
                }
            }

            // Resolves a dynamic link from the launch intent. Because the listeners are bound to
            // this activity, they are dropped when it stops.
            FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(this@RouteActivity) { dynamicLinkData ->
                    try {
                        val intentLink = dynamicLinkData?.link
                        if (intentLink != null) {
                            handleDeepLink(intentLink, firebaseDeepLinkSource)
                        }
                    } catch (e: Exception) {
                        LoggerHolder.logger.error()
                    }
                }
                .addOnFailureListener(this@RouteActivity) {
                    LoggerHolder.logger.error()
                }
        } catch (e: Exception) {
            LoggerHolder.logger.error()
        }

        // -1 means no bucket has been stored yet, so a random bucket from 0 to 99 is picked only
        // while that preference is unset.
        if (preferenceHelper.temporaryBucketId == -1) {
            val randomBucketId = Random().nextInt(100)
            preferenceHelper.temporaryBucketId = randomBucketId
            try {
                // A signed-in user's bucket wins for the reported property, but the random value
                // is the one stored. For example, random 42 with user bucket 7 stores 42 and
                // reports 7.
                val bucketIdToUse: Number = preferenceHelper.signedInUser?.bucket?.toLong() ?: randomBucketId
                analyticsUtil.sendProfileProperties(mapOf("Android-Bucket-Id" to bucketIdToUse))
            } catch (ex: Exception) {
                // ignore
            }
        }

        AppUtils.runSafely {
            // Lets CleverTap report device network information.
            CleverTapAPI.getDefaultInstance(this@RouteActivity)?.enableDeviceNetworkInfoReporting(true)
        }

        try {
            // The App Launch event is pushed from a plain background thread, so onCreate does not
            // wait for it.
            Thread {
                try {
                    CleverTapAPI.getDefaultInstance(this@RouteActivity)?.pushEvent("App Launch")
                } catch (e: Exception) {
                    LoggerHolder.logger.error()
                }
            }.start()
        } catch (e: Exception) {
            LoggerHolder.logger.error()
        }

        // Stores the launch link as the pending deep link when the intent qualifies; onNewIntent
        // repeats this for later intents.
        handleIntent(intent)

        lifecycleScope.launch {
            // Runs on lifecycleScope's main dispatcher, after the link sources above have been
            // started.
            notificationRedirectCoroutine(this@RouteActivity)
        }

        // viewModels() creates the shared view model lazily on this first access.
        viewModel.registerFcmToken()
        AppUtils.runSafely {
            CleverTapAPI.getDefaultInstance(this@RouteActivity)?.recordScreen("Route")
        }
    }


    /**
     * Only OK reads the referrer; the connection is ended for every response. Exceptions from handleReferrerDetails,
     * including decode failures, are caught here.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                try {
                    LoggerHolder.logger.debug()
                    // The installReferrer getter can also throw, for example when the service
                    // connection is lost. That exception is caught below together with parsing
                    // failures.
                    handleReferrerDetails(referrerClient?.installReferrer)
                } catch (e: Exception) {
                    try {
                        LoggerHolder.logger.error()
                    } catch (e: Exception) {
                        LoggerHolder.logger.error()
                    }
                }
            }
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                try {
                    LoggerHolder.logger.warning()
                } catch (e: Exception) {
                    LoggerHolder.logger.error()
                }
            }
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                try {
                    LoggerHolder.logger.warning()
                } catch (e: Exception) {
                    LoggerHolder.logger.error()
                }
            }
            else -> {
                try {
                    LoggerHolder.logger.warning()
                } catch (e: Exception) {
                    LoggerHolder.logger.error()
                }
            }
        }
        AppUtils.runSafely {
            referrerClient?.endConnection()
        }
    }

    /**
     * Left empty: a disconnect is not retried, because the referrer is read only in the setup
     * callback.
     */
    override fun onInstallReferrerServiceDisconnected() {
    }

    /**
     * Replaces the activity's intent so later intent reads see the new link, then stores it the
     * same way onCreate does.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    /**
     * Stores the clicked notification's payload, which may be null, in preferences.
     */
    override fun onNotificationClickedPayloadReceived(payload: HashMap<String, Any>?) {
        AppUtils.runSafely {
            preferenceHelper.setNotificationPayload(payload)
        }
    }

    fun handleIntent(intent: Intent?) {
        val action = intent?.action
        val data = intent?.data
        var isAppLink = false

        if (action != null && action == Intent.ACTION_VIEW) {
            isAppLink = true
        }

        if (data != null) {
            AppUtils.runSafely {
                if (data.toString().contains("https://app.example")) {
                    isAppLink = true
                }
            }
        }

        if (isAppLink && data != null) {
            preferenceHelper.deepLink = data.toString()
        }
    }

    /**
     * Logs the raw referrer, URL-decodes it, saves it and splits it into key=value parts. Matched
     * UTM values become play_store_* profile properties, sent along with screen metrics. A numeric
     * utm_source suffix or a url part also triggers handleDeepLink. Null details skip everything
     * after the first log.
     */
    fun handleReferrerDetails(details: ReferrerDetails?) {
        details.toString()
        LoggerHolder.logger.debug()
        try {
            val referralLog = HashMap<String, Any>()
            referralLog["Type"] = "Referral Data"
            referralLog["Value"] = details.toString()
            analyticsUtil.trackEvent("Log", referralLog, false)
        } catch (e: Exception) {
            LoggerHolder.logger.error()
        }

        details?.let {
            val referrerUrl = it.installReferrer
            val referrerClickTime = it.referrerClickTimestampSeconds
            val appInstallTime = it.installBeginTimestampSeconds

            LoggerHolder.logger.debug()

            // A malformed percent escape makes decode throw. The exception propagates to
            // onInstallReferrerSetupFinished, so nothing after this line runs.
            val referrerUtf = URLDecoder.decode(referrerUrl, "UTF-8")
            val referrerLog = HashMap<String, Any>()
            referrerLog["Type"] = "Referral Data"
            referrerLog["referrerUtf"] = referrerUtf
            referrerLog["referrerUrl"] = referrerUrl
            analyticsUtil.trackEvent("Log", referrerLog, false)
            LoggerHolder.logger.debug()

            AppUtils.runSafely {
                preferenceHelper.setUrlReferrer(referrerUtf)
            }

            // For example, utm_source=fb_123&utm_medium=cpc splits into utm_source=fb_123 and
            // utm_medium=cpc.
            val utmParts = referrerUtf.split("&").toTypedArray()

            val utmLog = HashMap<String, Any>()
            utmLog["Type"] = "Referral Data"
            utmLog["utmParts"] = utmParts
            analyticsUtil.trackEvent("Log", utmLog, false)

            // The text (not set) marks a key as absent. Any value equal to it, in any letter case,
            // is treated as missing below.
            var utmSource = "(not set)"
            var utmCampaign = "(not set)"
            var utmContent = "(not set)"
            var utmTerm = "(not set)"
            var referralCode = "(not set)"
            var url = "(not set)"
            var utmMedium = "(not set)"

            // Keys are matched by substring, so one part can set several variables, and a later
            // matching part overwrites an earlier one. The value is everything after the first
            // '='. A part with no '=' keeps its whole text, because indexOf returns -1 and
            // substring(0) returns the full string.
            for (part in utmParts) {
                LoggerHolder.logger.verbose()
                if (part.contains("utm_source")) utmSource = part.substring(part.indexOf("=") + 1)
                if (part.contains("utm_medium")) utmMedium = part.substring(part.indexOf("=") + 1)
                if (part.contains("utm_campaign")) utmCampaign = part.substring(part.indexOf("=") + 1)
                if (part.contains("utm_content")) utmContent = part.substring(part.indexOf("=") + 1)
                if (part.contains("utm_term")) utmTerm = part.substring(part.indexOf("=") + 1)
                if (part.contains("referral_code")) referralCode = part.substring(part.indexOf("=") + 1)
                if (part.contains("url")) url = part.substring(part.indexOf("=") + 1)
            }

            val properties = HashMap<String, Any>()

            if (!utmSource.equals("(not set)", ignoreCase = true)) {
                try {
                    properties["play_store_utm_source"] = utmSource
                    // A numeric last segment of utm_source is treated as a group id
                    val possibleGroupId = utmSource.split("_").last()
                    // For example, fb_123 gives 123 and builds a group home link for group 123
                    // that carries the source. fb_abc builds no link.
                    if (possibleGroupId.isNotEmpty() && TextUtils.isDigitsOnly(possibleGroupId)) {
                        val deepLink = "https://app.example/group/" + possibleGroupId + "/home?utm_source=" + utmSource
                        LoggerHolder.logger.debug("catching deep link #-1: pdl: #1")
                        handleDeepLink(Uri.parse(deepLink), installReferrerSource)
                    }
                } catch (e: Exception) {
                    LoggerHolder.logger.error()
                }
            }

            if (!utmMedium.equals("(not set)", ignoreCase = true)) properties["play_store_utm_medium"] = utmMedium
            if (!utmCampaign.equals("(not set)", ignoreCase = true)) properties["play_store_utm_campaign"] = utmCampaign
            if (!utmContent.equals("(not set)", ignoreCase = true)) properties["play_store_utm_content"] = utmContent
            if (!utmTerm.equals("(not set)", ignoreCase = true)) properties["play_store_utm_term"] = utmTerm
            // A referral code is both reported and saved in preferences.
            if (!referralCode.equals("(not set)", ignoreCase = true)) {
                properties["referral_code"] = referralCode
                preferenceHelper.referralCode = referralCode
                preferenceHelper.referralCode = referralCode
            }

            // Resolution is sent as width * height text and also as separate numbers.
            properties["device_resolution"] = "${AppUtils.getScreenWidth(this)} * ${AppUtils.getScreenHeight(this)}"
            properties["device_width"] = AppUtils.getScreenWidth(this)
            properties["device_height"] = AppUtils.getScreenHeight(this)

            val windowManager = windowManager
            // Diagonal screen size in inches, rounded to two decimals
            val screenSize = try {
                val (widthPx, heightPx) = with(AppUtils) { windowManager.getScreenSize() }
                // If the display metrics are unavailable, dpi falls back to 1, so inches equal
                // pixels. Example: 1080x1920 at 400 dpi gives 2.7 and 4.8 inches, a diagonal of
                // about 5.507, stored as 5.51.
                val xdpi: Number = resources?.displayMetrics?.xdpi ?: 1
                val widthInches = widthPx.toDouble() / xdpi.toDouble()
                val ydpi: Number = resources?.displayMetrics?.ydpi ?: 1
                val heightInches = heightPx.toDouble() / ydpi.toDouble()
                val diagonal = Math.sqrt(Math.pow(widthInches, 2.0) + Math.pow(heightInches, 2.0))
                Log.d("inches", String.format("%.2f", diagonal))
                String.format(Locale.US, "%.2f", diagonal).toDouble()
            } catch (e: Exception) {
                LoggerHolder.logger.error()
                // Any failure while measuring falls back to a fixed size value.
                6.599999
            }

            properties["screen_size_in_inches"] = screenSize

            // This call runs after the group link, so its link overwrites the stored deep link.
            if (!url.equals("(not set)", ignoreCase = true)) {
                LoggerHolder.logger.debug("catching deep link #-1: pdl: #2")
                handleDeepLink(Uri.parse(url), installReferrerSource)
            }

            // All collected properties are sent in a single profile update.
            if (properties.size > 0) {
                properties.toString()
                LoggerHolder.logger.debug()
                analyticsUtil.sendProfileProperties(properties)
            } else {
                LoggerHolder.logger.debug()
            }
        }
    }

    /**
     * Every link source ends up here. Stages: store the link; report fbAdId and the beautification
     * flag; log the source with time since launch; rewrite this activity's intent data; save the
     * link to several preference keys. Last, while no auth token is stored, every query parameter
     * is sent as a profile property. Each stage has its own catch, so a failing analytics call
     * does not stop the link from being stored.
     */
    fun handleDeepLink(intentLink: Uri?, source: String) {
        try {
            // A null link is stored as the text null, since Kotlin's nullable toString returns
            // that.
            preferenceHelper.deepLink = intentLink.toString()

            try {
                intentLink?.getQueryParameter("fbAdId")?.let { fbAdId ->
                    analyticsUtil.sendProfileProperties(mapOf("fbAdId" to fbAdId))
                }

                intentLink?.toString()?.let {
                    // Any link whose text contains beautification turns on that flow and reports
                    // it.
                    if (it.contains("beautification")) {
                        analyticsUtil.sendProfileProperties(mapOf("Beauty App" to true))
                        preferenceHelper.setIsBeautificationFlow(true)
                    }
                }
            } catch (e: Exception) {
                LoggerHolder.logger.error()
            }

            val responseTime = try {
                // For example, a link handled 1500 ms after onCreate recorded the launch time
                // reports responseDuration 1500.
                System.currentTimeMillis() - launchTimeMillis
            } catch (e: Exception) {
                -1L
            }

            try {
                analyticsUtil.trackEvent(
                    "Log",
                    mapOf(
                        "Type" to "Deep Link Source",
                        "Value" to source,
                        "Location" to intentLink.toString(),
                        "responseDuration" to responseTime
                    ),
                    false
                )
                try {
                    analyticsUtil.sendProfileProperties(mapOf("Deep Link Source" to source))
                } catch (e: Exception) {
                    // ignore
                }
            } catch (e: Exception) {
                LoggerHolder.logger.error()
            }

            val deepLinkLog = HashMap<String, Any>()
            deepLinkLog["Type"] = "Deep Link"
            deepLinkLog["Value"] = intentLink.toString()
            analyticsUtil.trackEvent("Log", deepLinkLog, false)
        } catch (e: Exception) {
            LoggerHolder.logger.error()
        }

        intentLink?.let {
            // Rewrites the activity's intent data, so later reads of intent.data see this link
            // instead of the launch URI.
            this@RouteActivity.intent?.data = it
            LoggerHolder.logger.debug("catching deep link #-1: storing deep link: ${it}")
            // Empty text is kept out of facebookAppLinkTargetUri, but referralLink and the
            // redirection flag are set in every case.
            if (it.toString().isNotEmpty()) {
                preferenceHelper.facebookAppLinkTargetUri = it.toString()
            }
            preferenceHelper.referralLink = it.toString()
            preferenceHelper.setIsRedirectionFromDeeplink(true)
        }

        intentLink.toString()
        LoggerHolder.logger.debug()

        intentLink?.let { uri ->
            try {
                uri.queryParameterNames?.let { paramNames ->
                    val payload = HashMap<String, Any>()
                    // Each distinct query key becomes a payload entry holding its first value. A
                    // referral_code key, in any case, also overwrites the stored referral code.
                    // For example, ?referral_code=AB12&x=1 gives {referral_code=AB12, x=1}.
                    for (key in paramNames) {
                        uri.getQueryParameter(key)?.let { value ->
                            payload[key] = value
                            if (key.equals("referral_code", true)) {
                                preferenceHelper.referralCode = value
                            }
                        }
                    }
                    if (payload.size > 0) {
                        payload.toString()
                        LoggerHolder.logger.debug()
                        // The token is read fresh here rather than from authTokenMissing, so a
                        // login completed after launch stops these properties.
                        if (preferenceHelper.xAuthToken().isEmpty()) {
                            payload.toString()
                            LoggerHolder.logger.debug()
                            analyticsUtil.sendProfileProperties(payload)
                        }
                    }
                }
            } catch (e: Exception) {
                LoggerHolder.logger.error()
            }
        }
    }

    /**
     * Set in onCreate only when no auth token exists; the referrer callback reads it and ends its
     * connection.
     */
    var referrerClient: InstallReferrerClient? = null
    /**
     * Labels sent as the Deep Link Source value, one for each entry path.
     */
    val installReferrerSource = "Install Referrer"
    val intentDataSource = "Intent Data"
    val facebookAppLinkSource = "App Links"
    val firebaseDeepLinkSource = "Firebase"
    val viewModel: SharedViewModel by viewModels()
    /**
     * Stays 0 until onCreate records the launch time.
     */
    var launchTimeMillis: Long = 0L
    /**
     * Stays true until onCreate checks the stored token.
     */
    var authTokenMissing = true

    /** A launch without a stored token waits longer before routing, so attribution can arrive first. */
    val useLongDelay get() = authTokenMissing

    /** Hands each app that can receive a shared text to [onApp]. */
    fun getShareAbleApp(onApp: (ShareSheetItem) -> Unit) {
        // Finds activities that accept ACTION_SEND with text/plain, using no extra query flags.
        // onApp is called synchronously once per match, or not at all if nothing matches.
        val share = Intent(Intent.ACTION_SEND).setType("text/plain")
        for (info in packageManager.queryIntentActivities(share, 0)) {
            val activityInfo = info.activityInfo
            onApp(
                ShareSheetItem(
                    name = info.loadLabel(packageManager).toString(),
                    packageName = activityInfo.packageName,
                    componentName = activityInfo.name,
                    applicationInfo = activityInfo.applicationInfo,
                    priority = info.priority
                )
            )
        }
    }

    companion object {
        /**
         * Static, so callers can pass any RouteActivity. It records an Auth Token Missing log
         * event through that activity's tracker; failures are caught and only logged.
         */
        @JvmStatic
        fun logAuthTokenMissing(activity: RouteActivity, value: Long) {
            LoggerHolder.logger.debug()
            try {
                val authLog = HashMap<String, Any>()
                authLog["Type"] = "Auth Token Missing"
                activity.analyticsUtil.trackEvent("Log", authLog, false)
            } catch (e: Exception) {
                try {
                    LoggerHolder.logger.error()
                } catch (e: Exception) {
                    LoggerHolder.logger.error()
                }
            }
        }
    }
}
