package app.beforeafter

import android.widget.ImageView
import android.widget.SeekBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.lang.ref.WeakReference

// Holds weak references to the slider's two image views and its seek bar,
// together with a main-thread coroutine scope.
class SliderImageHolder(
    imageLeftView: ImageView,
    imageRightView: ImageView,
    seekBar: SeekBar,
    val level: Int,
    val host: SliderHost?,
) {
    val leftRef = WeakReference(imageLeftView)
    val rightRef = WeakReference(imageRightView)
    val seekBarRef = WeakReference(seekBar)

    val scope = CoroutineScope(Dispatchers.Main)
}
