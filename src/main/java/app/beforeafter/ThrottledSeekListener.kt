/*
 * Moves the guideline from seek progress, dropping any update that arrives within 50 ms of the
 * last applied one; progress is read on a 0 to 10000 scale, so 2500 gives 0.25.
 */
package app.beforeafter

import android.widget.SeekBar
import com.talreria.android.presentation.custom_views.BeforeAndAfterView
import kotlin.jvm.internal.Ref

// Moves the divider guideline at most once every 50 ms.
class ThrottledSeekListener(
    val lastUpdate: Ref.LongRef,
    val view: BeforeAndAfterView
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
        val now = System.currentTimeMillis()
        if (now - lastUpdate.element >= 50L) {
            lastUpdate.element = now
            view.guideline.setGuidelinePercent(progress.toFloat() / 10000)
        }
    }

    override fun onStartTrackingTouch(bar: SeekBar?) {}
    /**
     * Applies the final position so that a throttled last update is not lost.
     */
    override fun onStopTrackingTouch(bar: SeekBar?) {
        bar?.let { view.guideline.setGuidelinePercent(it.progress.toFloat() / 10000) }
    }
}
