/*
 * Watches WorkInfo updates for the image retry job. For each update it runs a new
 * WorkResultHandler through runSafely, passing on the same shared refs. The workObserver Ref holds
 * this observer itself, so the handler can unregister it from workInstance.
 */
package app.fcm

import android.os.Bundle
import android.graphics.Bitmap

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.WorkInfo

import app.image.AppUtils.runSafely

import kotlin.jvm.internal.Ref

class WorkObserver(
    private val workObserver: Ref.ObjectRef<app.fcm.WorkObserver?>,
    private val owner: NotificationBuilder,
    private val remoteMessage: Bundle,
    private val profileBitmapRef: Ref.ObjectRef<Bitmap?>,
    private val bannerBitmapRef: Ref.ObjectRef<Bitmap?>,
    private val beforeBitmapRef: Ref.ObjectRef<Bitmap?>,
    private val afterBitmapRef: Ref.ObjectRef<Bitmap?>,
    private val workInstance: LiveData<WorkInfo>
) : Observer<WorkInfo?> {
    override fun onChanged(workInfo: WorkInfo?) {
        runSafely(WorkResultHandler(workInfo, workObserver, owner, remoteMessage, profileBitmapRef, bannerBitmapRef, beforeBitmapRef, afterBitmapRef, workInstance))
    }
}
