/*
 * Routes each launcher result to the owning fragment by resultKind. Kinds 0 to 2 treat the result
 * as a map of permission to grant flag, and any other kind treats it as a single Boolean. The map
 * kinds do nothing once the fragment has no activity. A popup choice counts as full access, as
 * limited access (checked only on API 34 and above), or otherwise as "Don't Allow", and is logged
 * under the fragment's screen name.
 */
package app.gallery

import android.os.Build
import androidx.activity.result.ActivityResultCallback
import app.image.PermissionUtils
import logging.LoggerHolder

/**
 * [ActivityResultCallback] that forwards permission results to the corresponding
 * callbacks on the provided [BaseFragment] and logs the choice made in the gallery
 * permission popup.
 *
 * @param fragment the fragment that owns the permission request.
 * @param resultKind determines how the result is handled:
 *   0 = log the popup choice,
 *   1 = report full access granted or denied,
 *   2 = report and log the popup choice,
 *   other = single permission granted or rejected.
 */
class PermissionResultHandler<O>(
    private val fragment: BaseFragment,
    private val resultKind: Int,
) : ActivityResultCallback<O> {
    /**
     * The generic casts check only the runtime class, so a result of another shape fails with
     * ClassCastException at its cast.
     */
    override fun onActivityResult(result: O) {
        when (resultKind) {
            // Logging only; no fragment callback runs.
            0 -> {
                result as Map<String, Boolean>
                if (fragment.activity != null) {
                    if (PermissionUtils.isFullAccessGranted(result)) {
                        fragment.logScreenEvent("Click Action", fragment.getScreenName(), "Gallery Permission Popup", buttonName = "Allow Full Access")
                    } else if (Build.VERSION.SDK_INT >= 34) {
                        val activity = fragment.activity
                        if (activity != null && PermissionUtils.isLimitedAccess(activity)) {
                            fragment.logScreenEvent("Click Action", fragment.getScreenName(), "Gallery Permission Popup", buttonName = "Limit Access")
                        } else {
                            fragment.logScreenEvent("Click Action", fragment.getScreenName(), "Gallery Permission Popup", buttonName = "Don't Allow")
                        }
                    } else {
                        fragment.logScreenEvent("Click Action", fragment.getScreenName(), "Gallery Permission Popup", buttonName = "Don't Allow")
                    }
                }
            }

            // There is no limited branch here, so limited access reaches onAccessDenied.
            1 -> {
                result as Map<String, Boolean>
                if (fragment.activity != null) {
                    if (PermissionUtils.isFullAccessGranted(result)) {
                        fragment.onFullAccessGranted()
                    } else {
                        fragment.onAccessDenied()
                    }
                }
            }

            // On full access the callback runs before the log; on limited access or refusal the
            // log runs first.
            2 -> {
                result as Map<String, Boolean>
                if (fragment.activity != null) {
                    if (PermissionUtils.isFullAccessGranted(result)) {
                        fragment.onFullAccessGranted()
                        fragment.logScreenEvent("Click Action", fragment.getScreenName(), "Gallery Permission Popup", buttonName = "Allow Full Access")
                    } else if (Build.VERSION.SDK_INT >= 34) {
                        val activity2 = fragment.activity
                        if (activity2 != null && PermissionUtils.isLimitedAccess(activity2)) {
                            fragment.logScreenEvent("Click Action", fragment.getScreenName(), "Gallery Permission Popup", buttonName = "Limit Access")
                            fragment.onLimitedAccessGranted()
                        } else {
                            fragment.logScreenEvent("Click Action", fragment.getScreenName(), "Gallery Permission Popup", buttonName = "Don't Allow")
                            fragment.onAccessDenied()
                        }
                    } else {
                        fragment.logScreenEvent("Click Action", fragment.getScreenName(), "Gallery Permission Popup", buttonName = "Don't Allow")
                        fragment.onAccessDenied()
                    }
                }
            }

            else -> {
                // Only a grant writes to LoggerHolder's logger; a refusal just calls
                // onPermissionRejected.
                if (result as Boolean) {
                    fragment.onPermissionGranted()
                    LoggerHolder.logger.log()
                } else {
                    fragment.onPermissionRejected()
                }
            }
        }
    }
}
