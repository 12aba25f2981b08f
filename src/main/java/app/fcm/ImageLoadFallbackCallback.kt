package app.fcm

import android.graphics.Bitmap
import android.os.Bundle

import logging.Logger

import kotlin.jvm.internal.Ref

/**
 * Uses the same all-flags rule as ImageLoadCallback2. On failure, though, no retry is scheduled
 * and the views are built without this image.
 */
class ImageLoadFallbackCallback(
    private val profileLoaded: Ref.BooleanRef,
    private val bannerLoaded: Ref.BooleanRef,
    private val beforeLoaded: Ref.BooleanRef,
    private val afterLoaded: Ref.BooleanRef,
    private val overlayLoaded: Ref.BooleanRef,
    private val owner: NotificationBuilder,
    private val remoteMessage: Bundle,
    private val profileBitmapRef: Ref.ObjectRef<Bitmap?>,
    private val bannerBitmapRef: Ref.ObjectRef<Bitmap?>,
    private val beforeBitmapRef: Ref.ObjectRef<Bitmap?>,
    private val afterBitmapRef: Ref.ObjectRef<Bitmap?>,
    private val overlayBitmapRef: Ref.ObjectRef<Bitmap?>
) : ImageCallback {
    override fun onBitmapLoaded(bitmap: Bitmap) {
        try {
            // Stored before the flag is set, so whichever callback completes the set passes this
            // bitmap on.
            afterBitmapRef.element = bitmap
            profileLoaded.element = true
            if (bannerLoaded.element && beforeLoaded.element && afterLoaded.element && overlayLoaded.element) {
                owner.setupRemoteViews(remoteMessage, profileBitmapRef.element, bannerBitmapRef.element, beforeBitmapRef.element, bitmap, overlayBitmapRef.element)
            }
        } catch (e: Exception) {
            Logger.logError()
        }
    }

    override fun onError() {
        try {
            // Failure marks the load finished and leaves the bitmap slot as it was.
            profileLoaded.element = true
            if (bannerLoaded.element && beforeLoaded.element && afterLoaded.element && overlayLoaded.element) {
                owner.setupRemoteViews(remoteMessage, profileBitmapRef.element, bannerBitmapRef.element, beforeBitmapRef.element, afterBitmapRef.element, overlayBitmapRef.element)
            }
        } catch (e: Exception) {
            Logger.logError()
        }
    }
}
