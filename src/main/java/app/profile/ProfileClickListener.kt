/*
 * Handles a tap on a profile settings control. Each branch first logs a "Click Action" event for
 * the "Profile Settings" screen with that control's label, then acts on the owning fragment. Close
 * goes back through the host activity, the two link actions and logout go through
 * AppUtils.runSafely, and edit name opens a name dialog that reports back to the owner's
 * onNameUpdated.
 */
package app.profile

import android.os.Bundle
import android.view.View
import app.analytics.ActionDispatcher
import app.analytics.SwitchLambda
import app.gallery.BaseFragment
import app.image.AppUtils
import app.namedialog.UserNameDialogFragment

// clickId selects the profile action: 0 close, 1 privacy policy, 2 terms, 3 logout, otherwise edit name.
class ProfileClickListener(private val owner: ProfileSettingsFragment, private val clickId: Int) :
    Function1<View, Unit> {
    /**
     * The clickId fixed at construction picks the branch, so 4, like any id outside 0 to 3, lands
     * in the edit-name branch.
     */
    override fun invoke(view: View) {
        when (clickId) {
            0 -> {
                BaseFragment.logScreenEvent(
                    owner,
                    "Click Action",
                    "Profile Settings",
                    null,
                    null,
                    "Close",
                    0,
                    null,
                    null,
                )
                val activity = owner.activity
                // activity is null when the fragment is not attached, and then the back press is
                // skipped.
                activity?.onBackPressed()
            }
            1 -> {
                BaseFragment.logScreenEvent(
                    owner,
                    "Click Action",
                    "Profile Settings",
                    null,
                    null,
                    "Privacy Policy",
                    0,
                    null,
                    null,
                )
                // The owner and the policy URL go into a SwitchLambda that AppUtils.runSafely
                // runs; the terms branch does the same with its own URL.
                AppUtils.runSafely(
                    SwitchLambda(25, owner, "https://company.example/usa/privacy-policy"),
                )
            }
            2 -> {
                BaseFragment.logScreenEvent(
                    owner,
                    "Click Action",
                    "Profile Settings",
                    null,
                    null,
                    "Terms & Conditions",
                    0,
                    null,
                    null,
                )
                AppUtils.runSafely(SwitchLambda(25, owner, "https://company.example/usa/tos"))
            }
            3 -> {
                BaseFragment.logScreenEvent(
                    owner,
                    "Click Action",
                    "Profile Settings",
                    null,
                    null,
                    "Logout",
                    0,
                    null,
                    null,
                )
                AppUtils.runSafely(ActionDispatcher(4, owner))
            }
            else -> {
                BaseFragment.logScreenEvent(
                    owner,
                    "Click Action",
                    "Profile Settings",
                    null,
                    null,
                    "Edit Name",
                    0,
                    null,
                    null,
                )
                // Set on the class, not on an instance, before the new dialog is created and
                // shown.
                UserNameDialogFragment.resultCode = -2
                // The dialog's Boolean result is ignored; only the entered name reaches the
                // fragment.
                val onComplete: (Boolean, String) -> Unit = { _, name -> owner.onNameUpdated(name) }
                val dialog = UserNameDialogFragment(onComplete)
                val bundle = Bundle()
                // Arguments mark this as an update of an existing user, with no phone number,
                // opened from Settings.
                bundle.putBoolean("isUpdateUser", true)
                bundle.putString("phoneNumber", null)
                bundle.putString("source", "Settings")
                dialog.arguments = bundle
                dialog.setCancelable(true)
                // Shown through the child fragment manager, so the dialog belongs to this fragment
                // rather than to the activity.
                dialog.show(owner.getChildFragmentManager(), "UserNameDialogFragment")
            }
        }
    }
}
