package app.fcm

import android.graphics.Bitmap
import android.os.Bundle
import logging.Logger
import kotlin.jvm.internal.Ref

// ─────────────────────────────────────────────────────────────────────────────
// BitmapJoinCallbackA – Receives the fifth of the joined bitmaps (bitmapL).
// A finished load, successful or not, marks flagA.
// Once every flag is set, setupRemoteViews() builds the notification views
// from the bitmaps collected so far.
// ─────────────────────────────────────────────────────────────────────────────
internal class BitmapJoinCallbackA(
    private val flagA: Ref.BooleanRef,
    private val flagB: Ref.BooleanRef,
    private val flagC: Ref.BooleanRef,
    private val flagD: Ref.BooleanRef,
    private val flagE: Ref.BooleanRef,
    private val service: NotificationBuilder,
    private val bundle: Bundle,
    private val bitmapH: Ref.ObjectRef<Bitmap?>,
    private val bitmapI: Ref.ObjectRef<Bitmap?>,
    private val bitmapJ: Ref.ObjectRef<Bitmap?>,
    private val bitmapK: Ref.ObjectRef<Bitmap?>,
    private val bitmapL: Ref.ObjectRef<Bitmap?>,
) : ImageCallback {

    override fun onBitmapLoaded(bitmap: Bitmap) {
        with(service) {
            try {
                bitmapL.element = bitmap
                flagA.element = true
                if (flagB.element && flagC.element && flagD.element && flagE.element) {
                    setupRemoteViews(
                        bundle,
                        bitmapH.element,
                        bitmapI.element,
                        bitmapJ.element,
                        bitmapK.element,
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
                flagA.element = true
                if (flagB.element && flagC.element && flagD.element && flagE.element) {
                    setupRemoteViews(
                        bundle,
                        bitmapH.element,
                        bitmapI.element,
                        bitmapJ.element,
                        bitmapK.element,
                        bitmapL.element
                    )
                }
            } catch (exception: Exception) {
                Logger.error()
            }
        }
    }
}
