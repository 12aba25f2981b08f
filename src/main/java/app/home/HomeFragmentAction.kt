/*
 * Bundles the home screen's separate actions into one callable object: an instance is built with
 * the fragment and an index, and invoke() runs the branch chosen by that index. Each branch works
 * on the fragment's binding, preferences, analytics or permission helpers, or on its activity. The
 * object keeps no state of its own; everything read or written lives on the fragment, its activity
 * or the preference helper. Branches return different things (Unit, null, a launched job, a
 * Boolean from a posted retry, or a let result), so callers should not rely on the result.
 */
package app.home

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.image.PermissionUtils
import app.profile.ProfileSettingsFragment
import app.ui.ViewUtils
import com.talreria.android.presentation.util.ShareBroadcastReceiver
import com.talreria.android.presentation.core.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * Each instance stands for one action. Several instances may wrap the same fragment with different
 * indexes, and index 6 creates new instances of itself to retry.
 */
class HomeFragmentAction (val fragment: HomeFragment, val index: Int) :
    kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                // With no signed-in user, both user values become the string "null" instead of
                // being left out. The storage entry also reads "null" when the fragment has no
                // context.
                val currentUser = fragment.preferenceHelper.signedInUser
                mapOf(
                    Pair("Show Quotes", currentUser?.showQuotes.toString()),
                    Pair(
                        "Is Premium",
                        currentUser?.isUserPremium.toString()
                    ),
                    Pair(
                        "Is storage permission granted",
                        "${
                            fragment.context?.let {
                                PermissionUtils.hasStoragePermission(
                                    it
                                )
                            }
                        }"
                    ),
                ).also {
                    // also returns the map unchanged, and the map is used only for this event.
                    fragment.logScreenEvent("Landed", "Home Screen", eventParams = it)
                }
                // A detached fragment gets null back and its list is left alone. Otherwise the
                // list gets three columns, and the adapter is refilled with the fragment's current
                // selection each time this runs.
                if (fragment.context != null) {
                    fragment.binding?.photoList?.layoutManager = GridLayoutManager(fragment.context, 3)
                    fragment.binding?.photoList?.adapter = fragment.headerAdapter
                    fragment.headerAdapter.setItems(fragment.selectedItems)
                    Unit
                } else null
            }
            // Does nothing when the host activity is not a BaseActivity. The true flag and the tag
            // are passed to addFragment as they are.
            1 -> {
                (fragment.activity as? BaseActivity)?.addFragment(
                    ProfileSettingsFragment(), true, "ProfileFragment"
                )
                Unit
            }
            2 -> {
                fragment.logScreenEvent(
                    "Log",
                    "Home Screen",
                    eventAction = "Allowed",
                    eventLabel = "notificationPermission"
                )
                Unit
            }
            3 -> {
                // Below Android 13 there is no runtime notification permission, so nothing is
                // logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val shouldShowRequestPermissionRationale = fragment.shouldShowRequestPermissionRationale(
                        PermissionUtils.NOTIFICATION_PERMISSION)
                    // Trace: after a first refusal the rationale flag is true and the count is 0,
                    // so Denied is logged and the count becomes 1. After a second refusal the flag
                    // is false and the count is 1, so Denied is logged again and the count becomes
                    // 2. From count 2 on, or for any other pairing, only Ignored is logged and the
                    // count stays put.
                    val dialogOpenCount = fragment.preferenceHelper.notificationPermissionDeniedCount
                    // A real denial is counted; anything else is logged as ignored
                    if ((dialogOpenCount == 1 && !shouldShowRequestPermissionRationale) || (dialogOpenCount == 0 && shouldShowRequestPermissionRationale)) {
                        fragment.logScreenEvent(
                            "Log",
                            "Home Screen",
                            eventAction = "Denied",
                            eventLabel = "notificationPermission"
                        )
                        fragment.preferenceHelper.notificationPermissionDeniedCount = dialogOpenCount + 1
                    }else{
                        fragment.logScreenEvent(
                            "Log",
                            "Home Screen",
                            eventAction = "Ignored",
                            eventLabel = "notificationPermission"
                        )
                    }
                }
                Unit
            }
            4 -> {
                // The mode is set before checkStoragePermission, so it is already in place
                // whatever that call goes on to do.
                fragment.uploadMode = ImageUploadMode.VIDEO_ONLY
                fragment.checkStoragePermission()
                Unit
            }
            5 -> {
                // Branches 5 and 8 do the same thing: image-only mode followed by the storage
                // check.
                fragment.uploadMode = ImageUploadMode.IMAGE_ONLY
                fragment.checkStoragePermission()
                Unit
            }
            6 -> {
                // Returns null when there is no binding or panel. Only the panel's layout is
                // checked, but the bitmap is taken from the fragment's whole view.
                fragment.binding?.resultsPanel?.let { panel ->
                    if (panel.isLaidOut) {
                        val bitmap = fragment.shareUtil.captureViewBitmap(fragment.view)
                        val activity = fragment.activity
                        // If the capture returns null or the fragment has lost its activity,
                        // nothing is shared.
                        if (activity != null && bitmap != null) {
                            fragment.lifecycleScope.launch(Dispatchers.IO) {
                                // The file is written off the main thread. The name never changes,
                                // so each share overwrites the previous screenshot in the private
                                // shared_images directory.
                                val file = activity.getDir("shared_images", Context.MODE_PRIVATE)
                                    .resolve("Screenshot.png")
                                file.outputStream().use {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                                }
                                // getUriForFile throws unless a FileProvider is declared with this
                                // authority, the package name followed by ".provider".
                                val uri = FileProvider.getUriForFile(
                                    activity,
                                    "${activity.packageName}.provider",
                                    file
                                )
                                // The chooser reports the chosen target by broadcasting to
                                // ShareBroadcastReceiver. FLAG_MUTABLE lets the system add the
                                // chosen component to that intent.
                                fragment.startActivity(
                                    Intent.createChooser(
                                        Intent(Intent.ACTION_SEND).apply {
                                            type = "image/png"
                                            putExtra(Intent.EXTRA_STREAM, uri)
                                            // The read grant lets the receiving app open the
                                            // content URI.
                                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                        },
                                        "Share Image",
                                        PendingIntent.getBroadcast(activity, 0, Intent(activity, ShareBroadcastReceiver::class.java),
                                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE).intentSender
                                    )
                                )
                            }
                        } else null
                    } else {
                        // The panel has no size yet, so try again shortly
                        Handler(Looper.getMainLooper()).postDelayed({
                            // Each retry is a fresh instance posted 500 ms later, and retries go
                            // on with no limit until the panel is laid out.
                            HomeFragmentAction(fragment, 6).invoke()
                        }, 500)
                    }
                }
            }
            7 -> {
                // FLAG_SECURE keeps the window out of screenshots and non-secure displays. Nothing
                // here clears it again.
                fragment.activity?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            }
            8 -> {
                fragment.uploadMode = ImageUploadMode.IMAGE_ONLY
                fragment.checkStoragePermission()
                Unit
            }
            9 -> {
                // Returns null, and schedules nothing, when the fragment has no activity.
                fragment.activity?.applicationContext?.let {
                var delay = 0

                // The first scheduled run waits a little longer
                if (fragment.preferenceHelper.isFirstPeriodicWorkLaunch) {
                    // Trace: the first call waits 20 minutes and later calls wait 0. Runs then
                    // repeat hourly, and only while a network is connected.
                    delay = 20
                }
                val workRequest = PeriodicWorkRequestBuilder<DailyWorker>(1,
                    TimeUnit.HOURS)
                    .setInitialDelay(
                        delay.toLong(), TimeUnit.MINUTES
                    )
                    .setInputData(workDataOf(Pair("worker_type", "periodic")))
                    .setConstraints(
                        Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .build()
                // KEEP leaves an already enqueued DailyWorker untouched, so a later request is
                // dropped. The first-launch flag is cleared either way.
                WorkManager.getInstance(it)
                    .enqueueUniquePeriodicWork("DailyWorker", ExistingPeriodicWorkPolicy.KEEP, workRequest)
                fragment.preferenceHelper.isFirstPeriodicWorkLaunch = false
            }
        }
            10 -> {
                // Index 10 shows the search row. Any other unmatched index, negative ones
                // included, hides it.
                fragment.binding?.searchRow?.let { ViewUtils.show(it) }
            }
            else -> fragment.binding?.searchRow?.let { ViewUtils.hide(it) }
    }
}
}
