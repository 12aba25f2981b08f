package app.analytics

import android.content.Intent
import app.gallery.BaseFragment
import com.talreria.android.presentation.ui.home.HomeActivity

/**
 * Account actions started from a screen ([owner]). Kind 4, log out: clears the stored session
 * (user, token, settings) and restarts the home activity in a new task, which, signed out, shows
 * the login screen.
 */
class ActionDispatcher(private val kind: Int, private val owner: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            4 -> {
                val fragment = owner as BaseFragment
                val activity = fragment.activity ?: return
                fragment.preferenceHelper.logOut()
                activity.startActivity(
                    Intent(activity, HomeActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
                activity.finish()
            }
        }
    }
}
