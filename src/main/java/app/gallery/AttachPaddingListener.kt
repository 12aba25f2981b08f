/*
 * Waits for sourceView's attach event, then unregisters itself so it fires only once and applies
 * bottom edge-to-edge padding to targetView.
 */
package app.gallery

import android.view.View
import insets.bottomEdgeToEdge

class AttachPaddingListener(
    val sourceView: View,
    val targetView: View,
    val paddingStart: Int?,
    val paddingEnd: Int?,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        sourceView.removeOnAttachStateChangeListener(this)
        targetView.bottomEdgeToEdge(paddingStart, paddingEnd)
    }

    override fun onViewDetachedFromWindow(v: View) {}
}
