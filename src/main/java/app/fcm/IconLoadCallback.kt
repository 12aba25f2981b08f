/*
 * Joins the notification's two icon image loads. loadedFlag is this load's completion flag and
 * pendingFlag is the other load's, and both are shared by reference with the partner callback.
 * Whichever load finishes second clears runningAppIconTask, builds the views with both icons and
 * no extra bitmaps, and calls stopForegroundService on the notification state.
 */
package app.fcm

import android.graphics.Bitmap
import android.os.Bundle
import logging.Logger
import kotlin.jvm.internal.Ref

// ─────────────────────────────────────────────────────────────────────────────
// IconLoadCallback – Receives the first of the two icon bitmaps.
// Once the other icon has finished as well, builds the notification views
// and notifies the service listener.
// ─────────────────────────────────────────────────────────────────────────────
internal class IconLoadCallback(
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
                smallIconHolder.element = bitmap
                // The holder is filled before the flag, so if the partner finishes second it
                // passes this bitmap to setupRemoteViews.
                loadedFlag.element = true
                if (pendingFlag.element) {
                    runningAppIconTask = false
                    setupRemoteViews(
                        bundle,
                        bitmap,
                        largeIconHolder.element,
                        null, null, null
                    )
                    // This is skipped when notificationState is null, and the views have already
                    // been built by then.
                    notificationState?.stopForegroundService()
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
                // A failed load still counts as finished, so the views are built with whatever
                // smallIconHolder holds.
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
            } catch (exception: Exception) {
                Logger.error()
            }
        }
    }
}
