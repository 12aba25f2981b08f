package app.beautify

import android.graphics.Bitmap
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** A Glide bitmap target whose subclasses take the loaded bitmap in [onResourceReady] (resource). */
abstract class BaseTarget : CustomTarget<Bitmap>() {
    abstract fun onResourceReady(resource: Any)

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        onResourceReady(resource as Any)
    }
}
