/*
 * Adapts a Glide CustomTarget<Bitmap> to the ImageCallback interface. A delivered bitmap is passed
 * to callback.onBitmapLoaded, and a failed load is logged and reported through callback.onError.
 * Load start and clear are only logged, and the lifecycle hooks do nothing. The kind value picks a
 * branch in each hook, but every branch takes the same action.
 */
package app.fcm

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import logging.Logger

class BitmapTargetCallback(
    private val callback: ImageCallback,
    private val kind: Int
) : CustomTarget<Bitmap>() {
    /**
     * Glide calls this when the target is cleared; the bitmap is never stored here, so there is
     * nothing to release.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        when (kind) {
            0 -> Logger.log()
            else -> Logger.log()
        }
    }

    /**
     * Every failure reaches callback.onError, so the caller's completion tracking still advances.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        when (kind) {
            0 -> {
                Logger.log()
                callback.onError()
            }
            else -> {
                Logger.log()
                callback.onError()
            }
        }
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        when (kind) {
            0 -> Logger.log()
            else -> Logger.log()
        }
    }

    override fun onDestroy() {
        when (kind) {
            0, 1 -> {
            }
            else -> {
            }
        }
    }

    /**
     * The bitmap is handed on as delivered and the transition is ignored.
     */
    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
        when (kind) {
            0 -> {
                callback.onBitmapLoaded(bitmap)
            }
            else -> {
                callback.onBitmapLoaded(bitmap)
            }
        }
    }

    override fun onStop() {
        when (kind) {
            0, 1 -> {
            }
            else -> {
            }
        }
    }

    override fun onStart() {
        when (kind) {
            0 -> {
            }
            else -> {
            }
        }
    }
}
