/*
 * Fills the beforeGifBitmapRef slot of the five-way join shared with BitmapJoinCallbackA, but
 * records completion in bannerLoaded. Its own flag comes first in the constructor, so the other
 * four flags are passed in a different order than in BitmapJoinCallbackA, and callers must match
 * arguments by position.
 */
package app.fcm

import android.graphics.Bitmap
import android.os.Bundle
import logging.Logger
import kotlin.jvm.internal.Ref

// ─────────────────────────────────────────────────────────────────────────────
// BitmapJoinCallbackB – Receives the third of the joined bitmaps (beforeGifBitmapRef).
// A finished load, successful or not, marks bannerLoaded.
// All other logic is identical to BitmapJoinCallbackA.
// ─────────────────────────────────────────────────────────────────────────────
internal class BitmapJoinCallbackB(
    private val bannerLoaded: Ref.BooleanRef,
    private val normalLoaded: Ref.BooleanRef,
    private val backgroundLoaded: Ref.BooleanRef,
    private val beforeLoaded: Ref.BooleanRef,
    private val afterLoaded: Ref.BooleanRef,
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
                // The bitmap is stored before bannerLoaded is set, so the callback that completes
                // the join reads this bitmap from beforeGifBitmapRef.
                beforeGifBitmapRef.element = bitmap
                bannerLoaded.element = true
                if (normalLoaded.element && backgroundLoaded.element && beforeLoaded.element && afterLoaded.element) {
                    // The fresh bitmap goes in the fourth argument, the before-GIF position. The
                    // other slots come from the shared holders as they are filled so far.
                    setupRemoteViews(
                        bundle,
                        normalBitmapRef.element,
                        carouselBitmapRef.element,
                        bitmap,
                        afterGifBitmapRef.element,
                        afterBitmapRef.element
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
                // On failure, beforeGifBitmapRef keeps whatever it held, and the views are still
                // built once the other four loads report.
                bannerLoaded.element = true
                if (normalLoaded.element && backgroundLoaded.element && beforeLoaded.element && afterLoaded.element) {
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
                // Exceptions from setupRemoteViews are only logged. Every flag is already set by
                // then, so no later callback retries the build.
                Logger.error()
            }
        }
    }
}
