package app.beforeafter

import com.talreria.android.presentation.custom_views.BeforeAndAfterView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine: load bitmaps via Glide on the IO dispatcher, then apply them
 * to the two ImageViews in the [SliderImageHolder].
 */
suspend fun applyDrawables(holder: SliderImageHolder, uris: Array<Any>) {
    val drawables = withContext(
        Dispatchers.IO,
        { loadBitmaps(holder, uris) }
    )

    val size = drawables.size
    val baView = holder.host
    val leftWeak  = holder.leftRef
    val rightWeak = holder.rightRef

    if (size != 2 || leftWeak.get() == null || rightWeak.get() == null) {
        (baView as BeforeAndAfterView?)?.onImagesLoaded(false)
        return
    }

    // Right layer goes on the right ImageView, always at full level.
    if (drawables[1] != null) {
        rightWeak.get()?.setImageDrawable(drawables[1])
        drawables[1].setLevel(10000)
    }

    // Left layer goes on the left (ClipDrawable) ImageView; attach SeekBar listener.
    if (drawables[0] != null) {
        val clip = drawables[0]
        holder.seekBarRef.get()?.setOnSeekBarChangeListener(ClipLevelSeekListener(holder, clip, 0))
        leftWeak.get()?.setImageDrawable(clip)
        clip.setLevel(holder.level)
    }

    (baView as BeforeAndAfterView?)?.onImagesLoaded(true)
}
