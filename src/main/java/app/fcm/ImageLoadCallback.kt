/*
 * Forms the second half of the icon join used with IconLoadCallback. It stores into
 * largeIconHolder, and when the partner's flag is already set it builds the views and stops the
 * foreground service the same way. It also reports the reload outcome through
 * logImageReloadSuccess or logImageReloadFailed.
 */
package app.fcm

import android.graphics.Bitmap
import android.os.Bundle
import logging.Logger
import kotlin.jvm.internal.Ref

// ─────────────────────────────────────────────────────────────────────────────
// ImageLoadCallback – Receives the second of the two icon bitmaps.
// Once the other icon has finished as well, builds the notification views,
// notifies the service listener and reports the outcome of the load.
// ─────────────────────────────────────────────────────────────────────────────
internal class ImageLoadCallback(
    private val loadedFlag: Ref.BooleanRef,
    private val pendingFlag: Ref.BooleanRef,
    private val service: NotificationBuilder,
    private val bundle: Bundle,
    private val smallIconHolder: Ref.ObjectRef<Bitmap?>,
    private val largeIconHolder: Ref.ObjectRef<Bitmap?>,
) : ImageCallback {

    override fun onBitmapLoaded(bitmap: Bitmap) {
        with(service) {
            try {
                Logger.info()
            } catch (exception: Exception) {
                // If this log call throws, the method returns before storing the bitmap or setting
                // loadedFlag.
                Logger.error()
                return
            }
            try {
                largeIconHolder.element = bitmap
                loadedFlag.element = true
                if (pendingFlag.element) {
                    // The flag is cleared before building, so it is already false even if
                    // setupRemoteViews throws.
                    runningAppIconTask = false
                    setupRemoteViews(
                        bundle,
                        smallIconHolder.element,
                        bitmap,
                        null, null, null
                    )
                    notificationState?.stopForegroundService()
                    // Success is reported only by the callback that completes the join. If this
                    // load finishes first, nothing is reported here.
                    logImageReloadSuccess(bundle)
                }
            } catch (exception: Exception) {
                Logger.error()
            }
        }
    }

    override fun onError() {
        with(service) {
            try {
                Logger.warn()
                loadedFlag.element = true
                if (pendingFlag.element) {
                    runningAppIconTask = false
                    setupRemoteViews(
                        bundle,
                        smallIconHolder.element,
                        largeIconHolder.element,
                        null, null, null
                    )
                    notificationState?.stopForegroundService()
                }
                // Failure, unlike success, is reported on every error, whether or not the partner
                // load has finished.
                logImageReloadFailed(bundle)
            } catch (exception: Exception) {
                Logger.error()
            }
        }
    }
}
