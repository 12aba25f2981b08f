package app.image

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

/**
 * Runtime permissions: notifications (Android 13+) and access to the user's photos and videos,
 * which from Android 14 may be full or limited to the photos the user picked.
 */
object PermissionUtils {
    const val NOTIFICATION_PERMISSION = "android.permission.POST_NOTIFICATIONS"

    private const val READ_MEDIA_VISUAL_USER_SELECTED = "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"

    /** The permission that gives full access to the user's photos on this API level. */
    private val imagePermission: String
        get() = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE

    /** What the storage request asks for on this API level. */
    private val storagePermissions: Array<String>
        get() = when {
            Build.VERSION.SDK_INT >= 34 -> arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                READ_MEDIA_VISUAL_USER_SELECTED
            )
            Build.VERSION.SDK_INT >= 33 -> arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
            else -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

    @JvmStatic
    fun isPermissionGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** Full or limited access to the user's photos. */
    @JvmStatic
    fun hasStoragePermission(context: Context): Boolean =
        isFullAccessGranted(context) || isLimitedAccess(context)

    @JvmStatic
    fun isFullAccessGranted(context: Context): Boolean = isPermissionGranted(context, imagePermission)

    /** Whether the answer to a storage request gave full access to the user's photos. */
    @JvmStatic
    fun isFullAccessGranted(result: Map<String, Boolean>): Boolean = result[imagePermission] == true

    /** Android 14+: the user allowed only the photos they picked. */
    @JvmStatic
    fun isLimitedAccess(context: Context): Boolean =
        Build.VERSION.SDK_INT >= 34 && !isFullAccessGranted(context) &&
            isPermissionGranted(context, READ_MEDIA_VISUAL_USER_SELECTED)

    /** Asks for access to photos and videos through [launcher]. */
    @JvmStatic
    fun requestPermissions(activity: Activity, launcher: ActivityResultLauncher<Array<String>>) {
        launcher.launch(storagePermissions)
    }

    /**
     * Before saving an image to the gallery: below API 29 that needs WRITE_EXTERNAL_STORAGE. Asks for it when
     * missing and returns true (the answer comes to [activity]); [callback] hears whether it was already granted.
     */
    @JvmStatic
    fun requestPermissionsIfNeeded(activity: Activity, callback: (Boolean) -> Unit): Boolean {
        val needed = Build.VERSION.SDK_INT < 29 && !isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (needed) {
            androidx.core.app.ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 0)
        }
        callback(!needed)
        return needed
    }
}
