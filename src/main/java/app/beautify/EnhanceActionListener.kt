/*
 * Acts as a single callback whose behaviour is fixed by the action code given at construction.
 * Codes 0 to 4 forward an ApiState to ApiStateHandler under the next code in a cycle, and 5
 * performs a back press. Code 6 handles the download button, and every other code treats the value
 * as a Boolean from the custom storage permission dialog. The download path records the image pair
 * and logs analytics. It then either saves at once or first asks for storage access; in that case
 * the dialog calls back into a new instance with code 7.
 */
package app.beautify

import android.view.View
import app.gallery.BaseFragment
import app.image.AppUtils
import app.image.PermissionUtils
import com.talreria.android.presentation.core.base.BaseActivity
import com.talreria.android.presentation.util.parsing.ApiState
import app.ui.permission.StoragePermissionFragment as StoragePermissionDialog
import extensions.logScreenEvent

/**
 * Implements the function type (Any?) -> Unit, so an instance can be passed wherever a plain
 * result callback is expected, as with the dialog's resultCallback below.
 */
class EnhanceActionListener(private val fragment: BeautifyFragment, val action: Int) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                // Codes 0 to 4 map to handler codes 1, 2, 3, 4 and 0. A value that is not an
                // ApiState makes the cast throw before runSafely is reached.
                val response = value as ApiState<*>

                AppUtils.runSafely(
                    ApiStateHandler(
                        response = response,
                        fragment = fragment,
                        action = 1
                    )
                )
            }

            1 -> {
                val response = value as ApiState<*>
                AppUtils.runSafely(
                    ApiStateHandler(
                        response = response,
                        fragment = fragment,
                        action = 2
                    )
                )
            }

            2 -> {
                val response = value as ApiState<*>
                AppUtils.runSafely(
                    ApiStateHandler(
                        response = response,
                        fragment = fragment,
                        action = 3
                    )
                )
            }

            3 -> {
                val response = value as ApiState<*>
                AppUtils.runSafely(
                    ApiStateHandler(
                        response = response,
                        fragment = fragment,
                        action = 4
                    )
                )
            }

            4 -> {
                val response = value as ApiState<*>
                AppUtils.runSafely(
                    ApiStateHandler(
                        response = response,
                        fragment = fragment,
                        action = 0
                    )
                )
            }
            5 -> {
                // The value is only type-checked; anything that is not a View, null included,
                // makes the cast throw.
                value as View
                fragment.logScreenEvent(
                    analyticsScreenName = "Click Action",
                    activity = "Beautification Completed",
                    trophyAlias = "Back Press",
                )
                // Goes through the activity's dispatcher, so registered back callbacks get a
                // chance to run. Nothing happens if the fragment is detached.
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            6 -> {
                value as View
                // Falls back to the local original path when no original URL is available. The
                // upload is skipped unless both an original and a processed URL exist.
                val remoteUrl = fragment.getOriginalImageUrl() ?: fragment.originalImagePath
                val processedUrl = fragment.processedUrl
                if (remoteUrl != null && processedUrl != null) {
                    fragment.processingViewModel.uploadLastDownloadedImage(
                        originalImage = remoteUrl, processedImage = processedUrl
                    )
                }
                fragment.logScreenEvent(
                    analyticsScreenName = "Click Action",
                    activity = "Beautification Completed",
                    trophyAlias = "Download",
                    eventSource = fragment.eventSource,
                    additionalParams = hashMapOf<String, Any?>(
                        Pair("Processed image", fragment.getProcessedImageUrl()),
                        Pair("Original Image", fragment.getOriginalImageUrl()),
                        Pair("Enhance Sdk Type", fragment.getUser()?.enhancementType),
                        Pair(
                            fragment.getImageSourceLabel(),
                            fragment.getImageSourceValue()
                        )
                    ).apply { putAll(fragment.collectDeviceInfo()) }
                )

                // Sends the same parameters as the event above, with the screen name and type
                // carried inside the map instead of as separate arguments.
                fragment.analyticsUtil.pushCleverTapEvent(
                    eventName = "Click Action",
                    eventAttr = hashMapOf<String, Any?>(
                        Pair("Screen Name", "Beautification Completed"),
                        Pair("Type", "Download"),
                        Pair("Processed image", fragment.getProcessedImageUrl()),
                        Pair("Original Image", fragment.getOriginalImageUrl()),
                        Pair("Enhance Sdk Type", fragment.getUser()?.enhancementType),
                        Pair(
                            fragment.getImageSourceLabel(),
                            fragment.getImageSourceValue()
                        )
                    ).apply { putAll(fragment.collectDeviceInfo()) }
                )


                // Facebook Event
                BaseFragment.trackEvent(
                    fragment,
                    "fb_mobile_level_achieved",
                    "Brightlens_Share_Download"
                )

                // May be null, in which case the permission gate below is skipped and the image is
                // saved directly.
                val configurationData = fragment.preferenceHelper.configurationData

                // Read before the check. With the test count <= 2, the gate is entered at most
                // three times, for stored counts 0, 1 and 2. Once the count reaches 3, every later
                // click goes straight to saveImage.
                val currentStorageRequestCount =
                    fragment.preferenceHelper.storagePermissionRequestCount

                // False when the fragment has no activity, which counts as missing permission.
                val hasPermission = fragment.activity?.let {
                    PermissionUtils.hasStoragePermission(it)
                } ?: false

                // Check if we should request permission first
                if (!hasPermission && configurationData != null
                    && configurationData.permissionMeta?.showStoragePermissionBeforeDownload == true
                    && fragment.getUser()?.isUserPremium == true
                    && currentStorageRequestCount <= 2
                ) {
                    // Increment count when requesting permission
                    fragment.preferenceHelper.storagePermissionRequestCount = (
                        currentStorageRequestCount + 1
                    )


                    // Save right away if full access is already granted
                    fragment.activity?.let { activity ->
                        if (PermissionUtils.isFullAccessGranted(activity)) {
                            // The request count has already been raised, even though no prompt is
                            // shown on this path.
                            fragment.saveImage()
                            return
                        }
                    }

                    if (configurationData.permissionMeta?.showCustomPermissionScreen == true) {
                        val storagePermissionDialogFragment =
                            StoragePermissionDialog()
                        // The dialog reports back through a new listener with code 7, which the
                        // else branch handles.
                        storagePermissionDialogFragment.resultCallback = EnhanceActionListener(
                            fragment = fragment,
                            action = 7
                        )
                        (fragment.activity as? BaseActivity)?.showFragment(
                            storagePermissionDialogFragment,
                            true,
                            "StoragePermissionFragment"
                        )
                    } else {
                        // Request permission directly
                        fragment.activity?.let {
                            PermissionUtils.requestPermissions(
                                activity = it,
                                launcher = fragment.galleryPermissionLauncher
                            )
                        }
                    }
                    // Returns without saving. On the dialog path, saving happens only if the
                    // dialog calls back with false.
                    return
                }

                fragment.saveImage()

            }
            else -> {
                // Reached for code 7 and any other unlisted code. True requests storage permission
                // through the launcher, false saves at once, and a non-Boolean value makes the
                // cast throw.
                val showCustomPermissionScreen = value as Boolean
                if (showCustomPermissionScreen) {
                    fragment.activity?.let {
                        PermissionUtils.requestPermissions(
                            activity = it,
                            launcher = fragment.galleryPermissionLauncher
                        )
                    }
                }else {
                    fragment.saveImage()
                }
            }
        }
    }
}
