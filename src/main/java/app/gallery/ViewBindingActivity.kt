/*
 * Inflates the layout from the binding factory, then chooses the first screen: HomeFragment when
 * the stored login is complete, PhoneLoginFragment otherwise. After that it runs HomeStartupAction
 * kind 0 under runSafely, starts the media watcher and registers the FCM token, in that order, on
 * every creation. onCreate is final, so subclasses cannot change this sequence.
 */
package app.gallery

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.presentation.core.base.BaseActivity
import com.talreria.android.presentation.ui.home.HomeActivity
import app.home.HomeFragment
import app.home.HomeStartupAction
import app.login.PhoneLoginFragment
import app.image.AppUtils as SafeRunner

abstract class ViewBindingActivity(
    private val bindingFactory: (LayoutInflater) -> ViewBinding?
) : BaseActivity() {
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireNotNull throws IllegalArgumentException if the factory returns null.
        val binding = requireNotNull(bindingFactory(layoutInflater))
        setContentView(binding.root)
        // Every subclass must be a HomeActivity at runtime; any other type throws
        // ClassCastException here.
        val activity = this as HomeActivity
        val preferenceHelper: PreferenceHelper = activity.preferenceHelper

        // All three checks must pass. For example, a token of length 0 sends the user to login
        // even when the login flag is set.
        val hasSignedIn = preferenceHelper.isLoggedIn()
                && preferenceHelper.xAuthToken().length > 0
                && preferenceHelper.signedInUser?.userId != null

        if (hasSignedIn) {
            val beforeUrl = (activity).getIntent().getStringExtra("notifBeforeImageUrl")
            val afterUrl = (activity).getIntent().getStringExtra("notifAfterImageUrl")

            val homeFragment = HomeFragment()
            val bundle = Bundle()

            // Only extras that are present are copied, so a missing URL leaves its key absent from
            // the arguments.
            if (beforeUrl != null) bundle.putString("notifBeforeImageUrl", beforeUrl)
            if (afterUrl != null) bundle.putString("notifAfterImageUrl", afterUrl)

            homeFragment.setArguments(bundle)
            // The intent's extras are cleared after loading, so later reads of this intent no
            // longer see the notification URLs.
            activity.loadFragment(
                homeFragment,
                false,
                "HomeFragment"
            )
            (activity).getIntent().replaceExtras(null as Bundle?)
        } else {
            activity.loadFragment(
                PhoneLoginFragment(),
                false,
                "LoginFragment"
            )
        }

        SafeRunner.runSafely(
            HomeStartupAction(
                activity,
                0
            )
        )

        activity.setupMediaWatcher()

        activity.viewModel.value.registerFcmToken()
    }
}
