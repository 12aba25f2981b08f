/*
 * Acts on one WorkInfo update of the image retry job. Only when the job's output "RESULT" equals
 * "SUCCESS" does it unregister the observer, clear owner.isSuppressed and rebuild the remote
 * views. A null WorkInfo or any other result leaves the observer registered for later updates.
 */
package app.fcm

import android.graphics.Bitmap
import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.work.WorkInfo

import logging.Logger

import kotlin.jvm.internal.Ref

class WorkResultHandler(
    private val workInfo: WorkInfo?,
    private val workObserver: Ref.ObjectRef<app.fcm.WorkObserver?>,
    private val owner: NotificationBuilder,
    private val remoteMessage: Bundle,
    private val profileBitmapRef: Ref.ObjectRef<Bitmap?>,
    private val bannerBitmapRef: Ref.ObjectRef<Bitmap?>,
    private val beforeBitmapRef: Ref.ObjectRef<Bitmap?>,
    private val afterBitmapRef: Ref.ObjectRef<Bitmap?>,
    private val workInstance: LiveData<WorkInfo>
) : () -> Unit {
    override fun invoke() {
        if (workInfo != null) {
            Logger.log()
            if (workInfo.outputData.getString("RESULT") == "SUCCESS") {
                Logger.log()
                // If the Ref is still empty, nothing is removed.
                workObserver.element?.let { workInstance.removeObserver(it) }
                owner.isSuppressed = false
                // owner.bigPicture fills the slot where ImageLoadCallback2 passes the carousel
                // bitmap.
                owner.setupRemoteViews(remoteMessage, profileBitmapRef.element, owner.bigPicture, bannerBitmapRef.element, beforeBitmapRef.element, afterBitmapRef.element)
            }
        }
    }
}
