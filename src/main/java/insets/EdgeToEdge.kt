package insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps this view's content above the system bars at the bottom of an edge-to-edge window: its
 * bottom padding follows the bars' inset; [paddingStart] / [paddingEnd], when given, replace the
 * side paddings.
 */
fun View.bottomEdgeToEdge(paddingStart: Int?, paddingEnd: Int?) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPaddingRelative(
            paddingStart ?: view.paddingStart, view.paddingTop, paddingEnd ?: view.paddingEnd, bars.bottom
        )
        insets
    }
    ViewCompat.requestApplyInsets(this)
}
