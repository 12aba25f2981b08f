/*
 * When a divider fade ends, action 0 hides the divider and any other action shows it; nothing
 * happens if the fragment's binding is already gone.
 */
package app.ui.permission

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.ui.ViewUtils

class PermissionAnimationListener(
    private val fragment: StoragePermissionFragment,
    private val action: Int,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (this.action) {
            0 -> {
                this.fragment.binding?.divider?.let {
                    ViewUtils.hide(it)
                }
            }

            else -> {
                this.fragment.binding?.divider?.let {
                    ViewUtils.show(it)
                }
            }
        }
    }
}
