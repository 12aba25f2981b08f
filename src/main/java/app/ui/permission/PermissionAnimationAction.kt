/*
 * Runs one of three animations on the permission screen, chosen by the action code: 0 pulses the
 * frame, 1 fades the divider in, and any other value fades it out. Fades pass a matching code to
 * PermissionAnimationListener, which shows or hides the divider once the fade ends.
 */
package app.ui.permission

import android.view.animation.Animation
import android.view.animation.ScaleAnimation

class PermissionAnimationAction(
    private val fragment: StoragePermissionFragment,
    private val action: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (action) {
            0 -> {
                this.fragment.binding?.frame?.bringToFront()
                // Pivot type 1 is relative to self, so with pivots of 0.5 the frame grows from its
                // centre to 1.2x wide and 1.3x tall, reversing every 800 ms forever.
                val animation = ScaleAnimation(1f, 1.2f, 1f, 1.3f, 1, 0.5f, 1, 0.5f).apply {
                    duration = 800
                    repeatCount = Animation.INFINITE
                    repeatMode = Animation.REVERSE
                }
                this.fragment.binding?.frame?.startAnimation(animation)
            }

            1 -> {
                this.fragment.binding?.divider?.animate()?.alpha(1f)?.setDuration(200)
                    ?.setListener(
                        PermissionAnimationListener(
                            this.fragment, 1
                        )
                    )
            }

            else -> {
                this.fragment.binding?.divider?.animate()?.alpha(0f)?.setDuration(200)
                    ?.setListener(
                        PermissionAnimationListener(
                            this.fragment, 0
                        )
                    )
            }
        }
    }
}
