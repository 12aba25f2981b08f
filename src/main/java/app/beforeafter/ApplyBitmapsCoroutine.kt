package app.beforeafter

import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.SeekBar
import com.talreria.android.presentation.custom_views.BeforeAndAfterView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.beforeafter.SliderImageHolder as SliderState
import java.lang.ref.WeakReference

// Composes the before/after bitmaps on the IO dispatcher, then attaches the
// ClipDrawables to the image views and configures the SeekBar.
suspend fun SliderState.applyBitmaps(
    beforeBitmap: Bitmap,
    afterBitmap: Bitmap
) {
    // IO: heavy work — produces the two ClipDrawables.
    val drawables = withContext(Dispatchers.IO) {
        composeBitmaps(this@applyBitmaps, beforeBitmap, afterBitmap)
    }

    val size      = drawables.size
    val view      = this@applyBitmaps.host as SliderHost?
    val beforeWeak = this@applyBitmaps.leftRef as WeakReference<ImageView>
    val afterWeak  = this@applyBitmaps.rightRef as WeakReference<ImageView>

    if (size != 2 || beforeWeak.get() == null || afterWeak.get() == null) {
        // Failure path: report it to the host.
        (view as BeforeAndAfterView?)?.onImagesLoaded(false)
        return
    }

    // Success path.
    val afterDrawable = drawables[1]
    if (afterDrawable != null) {
        afterWeak.get()?.setImageDrawable(afterDrawable)
        afterDrawable.setLevel(10000)
    }
    val beforeDrawable = drawables[0]
    if (beforeDrawable != null) {
        val seekBar = (this@applyBitmaps.seekBarRef as WeakReference<SeekBar>).get()
        seekBar?.setOnSeekBarChangeListener(
            ClipLevelSeekListener(this@applyBitmaps, beforeDrawable, 1)
        )
        beforeWeak.get()?.setImageDrawable(beforeDrawable)
        beforeDrawable.setLevel(this@applyBitmaps.level)
    }
    (view as BeforeAndAfterView?)?.onImagesLoaded(true)
}
