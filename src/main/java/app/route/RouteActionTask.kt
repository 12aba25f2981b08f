/*
 * Runs one of several start-up jobs for the route activity, chosen by the case index given at
 * construction. The jobs register the CleverTap push listener, log which supported apps are
 * installed, track the launch with deep-link attribution, reinstall the splash screen, store the
 * Amplitude client in a holder, or log non-system share-target packages in batches. invoke returns
 * the listener call's result or the splash screen for those two cases, and Unit for all others.
 */
package app.route

import android.content.Intent
import android.content.pm.ApplicationInfo
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.image.AppUtils
import app.image.SupportedApps
import app.tracking.LazyHolder
import com.clevertap.android.sdk.CleverTapAPI
import com.talreria.android.data.model.ShareSheetItem
import com.talreria.android.presentation.ui.RouteActivity
import kotlin.jvm.internal.Ref

class RouteActionTask(
    private val activity: RouteActivity,
    private val caseIndex: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when(caseIndex) {
            0 -> {
                val cleverTapAPI = CleverTapAPI.getDefaultInstance(activity.applicationContext)
                // If there is no default instance, the safe call returns null and no listener is
                // set.
                return cleverTapAPI?.setCTPushNotificationListener(activity)
            }
            1 -> {
                // Log installed apps
                val installedApps = mutableListOf<Pair<String, String>>()
                (SupportedApps.SUPPORTED_APPS as Map<String, String>).forEach { (appName, packageName) ->
                    val util = activity.deviceUtil
                    // return@forEach works like continue here, so only installed packages reach
                    // the list.
                    if (!util.isPackageInstalled(packageName, activity.packageManager)) {
                        return@forEach
                    }
                    installedApps.add(Pair(appName, packageName))
                }

                // Display names are joined with commas, so two installed apps give a message like
                // "A, B"; an empty list logs NONE instead.
                if (installedApps.isNotEmpty()) {
                    val installedAppsString =
                        installedApps.joinToString(separator = ", ") { it.first }
                    activity.logEvent("Log", "Background", message = installedAppsString, title = "Installed Apps")
                } else {
                    activity.logEvent("Log", "Background", message = "NONE", title = "Installed Apps")
                }
            }
            2 -> {
                val action = activity.intent?.action
                val data = activity.intent?.data
                val isDeepLink = Ref.BooleanRef()
                // The launch counts as a deep link if the action is VIEW or if DeepLinkCheck finds
                // the web prefix; either test can only set the flag, never clear it.
                if (action != null && action == Intent.ACTION_VIEW) {
                    isDeepLink.element = true
                }
                if (data != null) {
                    AppUtils.runSafely(DeepLinkCheck(data, isDeepLink, 0))
                }
                if (isDeepLink.element && data != null) {
                    activity.preferenceHelper.deepLink = data.toString()
                }
                var source: String? = activity.intent.getStringExtra("source_location")
                val stringUri = data
                val attributionInfo = java.util.HashMap<String, String>()
                // A URI with a q path segment gets a utm_source built from its slug, and a missing
                // slug produces "shareredirect_null".
                if (data != null && data.pathSegments != null && data.pathSegments.contains("q")) {
                    val slug = data.getQueryParameter("slug")
                    val attrSource = "shareredirect_$slug"
                    attributionInfo["utm_source"] = attrSource
                }
                // Type is the notification source when one is present, or "Deep Link" when the
                // flag is set; a plain launch records no Type, but the event is still sent.
                if (source != null || isDeepLink.element) {
                    if (source == null) {
                        source = "Deep Link"
                    }
                    attributionInfo["Type"] = source
                }
                if (stringUri != null) {
                    attributionInfo["Value"] = stringUri.toString()
                }
                activity.analyticsUtil.trackEvent("App Launch", attributionInfo, false)
            }
            3 -> {
                // The old exit-animation listener is cleared before a new splash screen is
                // installed and returned.
                activity.splashScreen.clearOnExitAnimationListener()
                return activity.installSplashScreen()
            }
            4 -> {
                LazyHolder.client = activity.amplitude
            }
            else -> {
                val packages = mutableListOf<String>()
                val shareableApps = ArrayList<ShareSheetItem>()
                AppUtils.runSafely {
                    activity.getShareAbleApp { shareAbleApp ->
                        shareableApps.add(shareAbleApp)
                    }
                }
                for (shareAbleApp in shareableApps) {
                    val packageName = shareAbleApp.packageName
                    if (packageName == null) {
                        continue
                    }
                    val info: ApplicationInfo? = shareAbleApp.applicationInfo
                    // Items with no package name and system apps are both skipped.
                    if (info != null && info.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                        continue
                    }
                    packages.add(packageName)
                    // Packages are logged in groups of ten, so 23 eligible apps give events of 10,
                    // 10 and 3.
                    if (packages.size == 10){
                        activity.logEvent("Log", "Background", message = packages.toString(), title = "Other Apps")
                        packages.clear()
                    }
                }
                if (packages.isNotEmpty() && packages.size > 0) {
                    activity.logEvent("Log", "Background", message = packages.toString(), title = "Other Apps")
                }
            }
        }
        return Unit
    }
}
