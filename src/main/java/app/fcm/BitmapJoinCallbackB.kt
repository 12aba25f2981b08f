package app.fcm

import android.graphics.Bitmap
import android.os.Bundle
import logging.Logger
import kotlin.jvm.internal.Ref

// ─────────────────────────────────────────────────────────────────────────────
// BitmapJoinCallbackB – Receives the third of the joined bitmaps (bitmapJ).
// A finished load, successful or not, marks flagA.
// All other logic is identical to BitmapJoinCallbackA.
// ─────────────────────────────────────────────────────────────────────────────
internal class BitmapJoinCallbackB(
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
                bitmapJ.element = bitmap
                flagA.element = true
                if (flagB.element && flagC.element && flagD.element && flagE.element) {
                    setupRemoteViews(
                        bundle,
                        bitmapH.element,
                        bitmapI.element,
                        bitmap,
                        bitmapK.element,
                        bitmapL.element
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
                if (flagC.element && flagA.element && flagD.element && flagE.element) {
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
