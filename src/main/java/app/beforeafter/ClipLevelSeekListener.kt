package app.beforeafter

import android.graphics.drawable.ClipDrawable
import android.widget.SeekBar
import com.talreria.android.presentation.custom_views.BeforeAndAfterView

// Moves the divider guideline and the clip level together with the seek bar.
//
// Type 0: owner is a SliderImageHolder.
// Any other type: owner is a SliderState.

class ClipLevelSeekListener(
    val owner: Any,
    val drawable: ClipDrawable,
    val type: Int
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (type) {
            0 -> {
                val s = owner as SliderImageHolder
                (s.host as BeforeAndAfterView?)?.guideline?.setGuidelinePercent(progress.toFloat() / 10000)
                drawable.setLevel(progress)
            }
            else -> {
                val state = owner as SliderImageHolder
                (state.host as BeforeAndAfterView?)
                    ?.guideline?.setGuidelinePercent(progress.toFloat() / 10000)
                drawable.setLevel(progress)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
