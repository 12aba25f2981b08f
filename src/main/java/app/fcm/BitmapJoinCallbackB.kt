package app.fcm

import android.graphics.Bitmap
import android.os.Bundle
import logging.Logger
import imageloader.BitmapCallback
import kotlin.jvm.internal.Ref

// ─────────────────────────────────────────────────────────────────────────────
// BitmapJoinCallbackB – Receives the third of the joined bitmaps (bitmapJ).
// A successful load marks flagA, a failed one marks flagB.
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
) : BitmapCallback {

    override fun onResourceReady(bitmap: Bitmap) {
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
                flagB.element = true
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
