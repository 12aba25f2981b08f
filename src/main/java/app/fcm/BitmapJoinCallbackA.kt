/*
 * One notification runs five image loads, and each load has its own callback. All five callbacks
 * share the same BooleanRef flags and ObjectRef bitmap holders by reference. A callback records
 * its result, then sets its own flag, then checks the four other flags. The load that finds every
 * other flag set calls setupRemoteViews with all held bitmaps. A failed load simply leaves its
 * slot as it was.
 */
package app.fcm

import android.graphics.Bitmap
import android.os.Bundle
import logging.Logger
import kotlin.jvm.internal.Ref

// ─────────────────────────────────────────────────────────────────────────────
// BitmapJoinCallbackA – Receives the fifth of the joined bitmaps (afterBitmapRef).
// A finished load, successful or not, marks afterLoaded.
// Once every flag is set, setupRemoteViews() builds the notification views
// from the bitmaps collected so far.
// ─────────────────────────────────────────────────────────────────────────────
internal class BitmapJoinCallbackA(
    private val afterLoaded: Ref.BooleanRef,
    private val normalLoaded: Ref.BooleanRef,
    private val backgroundLoaded: Ref.BooleanRef,
    private val bannerLoaded: Ref.BooleanRef,
    private val beforeLoaded: Ref.BooleanRef,
    private val service: NotificationBuilder,
    private val bundle: Bundle,
    private val normalBitmapRef: Ref.ObjectRef<Bitmap?>,
    private val carouselBitmapRef: Ref.ObjectRef<Bitmap?>,
    private val beforeGifBitmapRef: Ref.ObjectRef<Bitmap?>,
    private val afterGifBitmapRef: Ref.ObjectRef<Bitmap?>,
    private val afterBitmapRef: Ref.ObjectRef<Bitmap?>,
) : ImageCallback {

    override fun onBitmapLoaded(bitmap: Bitmap) {
        with(service) {
            try {
                // The holder is written before the flag, so a callback that later sees afterLoaded
                // true also finds this bitmap in afterBitmapRef.
                afterBitmapRef.element = bitmap
                afterLoaded.element = true
                // For example, if normal, background, banner and before are already true, this
                // load is the last and builds the views. If banner is still false, banner's
                // callback builds them later instead.
                if (normalLoaded.element && backgroundLoaded.element && bannerLoaded.element && beforeLoaded.element) {
                    setupRemoteViews(
                        bundle,
                        normalBitmapRef.element,
                        carouselBitmapRef.element,
                        beforeGifBitmapRef.element,
                        afterGifBitmapRef.element,
                        bitmap
                    )
                }
            } catch (exception: Exception) {
                Logger.error()
            }
        }
    }

    override fun onError() {
        with(service) {
            try {
                // This sets the flag without storing a bitmap, so one failed image never blocks
                // the join.
                afterLoaded.element = true
                if (normalLoaded.element && backgroundLoaded.element && bannerLoaded.element && beforeLoaded.element) {
                    setupRemoteViews(
                        bundle,
                        normalBitmapRef.element,
                        carouselBitmapRef.element,
                        beforeGifBitmapRef.element,
                        afterGifBitmapRef.element,
                        afterBitmapRef.element
                    )
                }
            } catch (exception: Exception) {
                Logger.error()
            }
        }
    }
}
