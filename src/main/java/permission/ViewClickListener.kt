package permission

import android.view.View

/** Clicks of the permission screen: kind 0 (the title) asks for the permission, any other (the icon) closes. */
class ViewClickListener(private val activity: PermissionActivity<*>, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> PermissionCheckTask(activity, 0).invoke()
            else -> activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
