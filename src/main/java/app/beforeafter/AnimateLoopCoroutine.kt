package app.beforeafter

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.talreria.android.presentation.custom_views.BeforeAndAfterView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Coroutine: moves the slider animation one step every 15 ms, turning around
 * at 100 and 0, then relaunches itself on the view's lifecycle scope.
 */
suspend fun animateLoop(view: BeforeAndAfterView) {
    delay(15L)

    if (view.animatingForward) {
        if (view.animationStep == 100) view.animatingForward = false
    } else {
        if (view.animationStep == 0) view.animatingForward = true
    }
    view.animationStep += if (view.animatingForward) 1 else -1

    BeforeAndAfterView.applyAnimationStep(view, view.animationStep)

    val lifecycle = view.findViewTreeLifecycleOwner()
    if (lifecycle != null) {
        lifecycle.lifecycleScope.launch {
            animateLoop(view)
        }
    }
}
