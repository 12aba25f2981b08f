/*
 * Completion callback for the carousel (background) image load. It shares five completion flags
 * and several bitmap refs with sibling callbacks such as ImageLoadFallbackCallback. Each callback
 * sets its own flag on success or failure, and the one that finds all five set calls
 * owner.setupRemoteViews with the collected bitmaps. On failure, if this is the last load, the
 * owner is also marked suppressed and imageUrl is loaded again: through a WorkManager job watched
 * by WorkObserver on API 31 and above, or through owner.startForegroundService below that.
 */
package app.fcm

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import logging.Logger

import com.talreria.android.notifications.NotificationWorker

import kotlin.jvm.internal.Ref

class ImageLoadCallback2(
    private val backgroundLoaded: Ref.BooleanRef,
    private val normalLoaded: Ref.BooleanRef,
    private val bannerLoaded: Ref.BooleanRef,
    private val beforeLoaded: Ref.BooleanRef,
    private val afterLoaded: Ref.BooleanRef,
    private val owner: NotificationBuilder,
    private val remoteMessage: Bundle,
    private val normalBitmapRef: Ref.ObjectRef<Bitmap?>,
    private val carouselBitmapRef: Ref.ObjectRef<Bitmap?>,
    private val beforeGifBitmapRef: Ref.ObjectRef<Bitmap?>,
    private val afterGifBitmapRef: Ref.ObjectRef<Bitmap?>,
    private val afterBitmapRef: Ref.ObjectRef<Bitmap?>,
    private val imageUrl: String
) : ImageCallback {
    override fun onBitmapLoaded(bitmap: Bitmap) {
        try {
            Logger.log()
            // The bitmap is stored before the flag is set, so a sibling that finishes later reads
            // it from carouselBitmapRef.
            carouselBitmapRef.element = bitmap
            backgroundLoaded.element = true
            // backgroundLoaded is not checked here because it was just set true.
            if (normalLoaded.element && bannerLoaded.element && beforeLoaded.element && afterLoaded.element) {
                owner.setupRemoteViews(remoteMessage, normalBitmapRef.element, bitmap, beforeGifBitmapRef.element, afterGifBitmapRef.element, afterBitmapRef.element)
            }
        } catch (e: Exception) {
            Logger.logError()
        }
    }

    override fun onError() {
        try {
            val context = owner.context
            Logger.logWarning()
            // The flag is set even on failure so that the other loads are not left waiting for
            // this one.
            backgroundLoaded.element = true
            owner.logImageLoadFailed(remoteMessage)
            // The retry below starts only when this failure is the last of the five to arrive. If
            // a sibling finishes later, only that sibling's setupRemoteViews runs.
            if (normalLoaded.element && backgroundLoaded.element && bannerLoaded.element && beforeLoaded.element && afterLoaded.element) {
                // WorkResultHandler sets this back to false when the job reports SUCCESS.
                owner.isSuppressed = true
                owner.setupRemoteViews(remoteMessage, normalBitmapRef.element, carouselBitmapRef.element, beforeGifBitmapRef.element, afterGifBitmapRef.element, afterBitmapRef.element)
                // Android 12+ loads the image through WorkManager
                if (Build.VERSION.SDK_INT >= 31) {
                    val data = HashMap<String, Any>().apply {
                        put("IMAGE_URL", imageUrl)
                    }
                    val request = OneTimeWorkRequest.Builder(NotificationWorker::class.java)
                        .addTag("NotificationWorker")
                        .setInputData(Data.Builder().putAll(data).build())
                        .build()
                    WorkManager.getInstance(context).enqueue(request)
                    // This LiveData follows the job by its request id and is the source the
                    // observer later removes itself from.
                    val instance = WorkManager.getInstance(context).getWorkInfoByIdLiveData(request.id)
                    // The Ref starts empty and is filled after construction, so the observer can
                    // reach itself for removal.
                    val observer = Ref.ObjectRef<app.fcm.WorkObserver?>()
                    // The carousel ref is not passed; WorkResultHandler fills that slot from
                    // owner.bigPicture instead.
                    val workObserver = WorkObserver(observer, owner, remoteMessage, normalBitmapRef, beforeGifBitmapRef, afterGifBitmapRef, afterBitmapRef, instance)
                    observer.element = workObserver
                    // observeForever has no lifecycle, so the observer stays registered until
                    // WorkResultHandler removes it after SUCCESS.
                    instance.observeForever(workObserver)
                    Logger.log()
                } else {
                    owner.startForegroundService(remoteMessage, imageUrl)
                }
            }
        } catch (e: Exception) {
            Logger.logError()
        }
    }
}
