/*
 * Completion callback for one of the five image loads, counted by the beforeLoaded flag. On
 * success the bitmap is stored in afterGifBitmapRef, and on failure only the flag is set. In both
 * cases the callback that finds the other four flags set calls owner.setupRemoteViews.
 */
package app.fcm

import android.graphics.Bitmap
import android.os.Bundle

import logging.Logger

import kotlin.jvm.internal.Ref

class ImageLoadFallbackCallback(
    private val beforeLoaded: Ref.BooleanRef,
    private val normalLoaded: Ref.BooleanRef,
    private val backgroundLoaded: Ref.BooleanRef,
    private val bannerLoaded: Ref.BooleanRef,
    private val afterLoaded: Ref.BooleanRef,
    private val owner: NotificationBuilder,
    private val remoteMessage: Bundle,
    private val normalBitmapRef: Ref.ObjectRef<Bitmap?>,
    private val carouselBitmapRef: Ref.ObjectRef<Bitmap?>,
    private val beforeGifBitmapRef: Ref.ObjectRef<Bitmap?>,
    private val afterGifBitmapRef: Ref.ObjectRef<Bitmap?>,
    private val afterBitmapRef: Ref.ObjectRef<Bitmap?>
) : ImageCallback {
    override fun onBitmapLoaded(bitmap: Bitmap) {
        try {
            // The bitmap is stored before the flag is set, so a sibling that finishes later sees
            // it.
            afterGifBitmapRef.element = bitmap
            beforeLoaded.element = true
            if (normalLoaded.element && backgroundLoaded.element && bannerLoaded.element && afterLoaded.element) {
                // The new bitmap goes into the slot that afterGifBitmapRef fills on the other
                // paths.
                owner.setupRemoteViews(remoteMessage, normalBitmapRef.element, carouselBitmapRef.element, beforeGifBitmapRef.element, bitmap, afterBitmapRef.element)
            }
        } catch (e: Exception) {
            Logger.logError()
        }
    }

    override fun onError() {
        try {
            // Failure still marks this load done, and afterGifBitmapRef keeps its current value.
            beforeLoaded.element = true
            if (normalLoaded.element && backgroundLoaded.element && bannerLoaded.element && afterLoaded.element) {
                owner.setupRemoteViews(remoteMessage, normalBitmapRef.element, carouselBitmapRef.element, beforeGifBitmapRef.element, afterGifBitmapRef.element, afterBitmapRef.element)
            }
        } catch (e: Exception) {
            Logger.logError()
        }
    }
}
