/*
 * A Glide target that passes a loaded bitmap to onBitmapLoaded with true. On failure it posts
 * HomeBannerAction with the url and callback to the main thread.
 */
package app.beautify

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import util.runOnMainThread
import app.home.HomeBannerAction
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ImageTarget(
    private val onBitmapLoaded: (Boolean, Bitmap?) -> Unit,
    private val url: String
) : CustomTarget<Bitmap>() {

    override fun onLoadStarted(placeholder: Drawable?) {}

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // Unlike success, failure does not call onBitmapLoaded directly here.
        runOnMainThread(HomeBannerAction(url, onBitmapLoaded))
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        onBitmapLoaded(true, resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}

}
