package permission

import android.os.Build
import app.image.PermissionUtils

/**
 * Kind 0: asks for the notification permission (Android 13+) unless it is granted; granted, or not
 * needed below Android 13, it counts as allowed at once.
 */
class PermissionCheckTask(private val activity: PermissionActivity<*>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (Build.VERSION.SDK_INT >= 33 &&
            !PermissionUtils.isPermissionGranted(activity, PermissionUtils.NOTIFICATION_PERMISSION)
        ) {
            activity.notificationPermissionLauncher.launch(PermissionUtils.NOTIFICATION_PERMISSION)
        } else {
            activity.onNotificationPermissionAllowed()
        }
    }
}
