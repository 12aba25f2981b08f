package app.fcm

import android.graphics.Bitmap
import app.route.SharedViewModel
import com.talreria.android.notifications.NotificationWorker

/**
 * Callback of the push paths. Kind 6 (owner SharedViewModel) takes a freshly fetched push token and has it
 * registered; the worker form takes the image NotificationWorker reloaded for a notification.
 */
class NotificationCallback(private val kind: Int, private val owner: Any?) : (Any?) -> Unit, ImageCallback {

    constructor(worker: NotificationWorker) : this(0, worker)

    override fun invoke(token: Any?) {
        if (kind == 6) (owner as SharedViewModel).updateFcmToken(token as String)
    }

    /** The reloaded image becomes the notification's big picture; the work succeeds, so the notification is rebuilt. */
    override fun onBitmapLoaded(bitmap: Bitmap) {
        val worker = owner as NotificationWorker
        worker.customNotificationHelper.bigPicture = bitmap
        processSuccessResult(worker)
    }

    /** As on any failure of the worker, the work still succeeds: the notification is shown without the image. */
    override fun onError() {
        processSuccessResult(owner as NotificationWorker)
    }
}
