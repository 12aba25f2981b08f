/*
 * Shows the signed-in user's phone and first name on the profile settings screen and wires its
 * close, privacy policy, terms, logout and edit-name controls to ProfileClickListener.
 * createBinding inflates the layout and resolves every required child view, or fails by naming the
 * one that is missing. bindClickListeners and bindUserInfo then work through that binding. A name
 * saved in the dialog comes back through onNameUpdated, which updates the stored user, redraws the
 * user info and publishes the name to the activity-scoped SharedViewModel.
 */
package app.profile

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import app.binding.ChildViewFinder
import app.gallery.BaseFragment
import app.quotes.databinding.ProfileSettingsBinding
import app.route.SharedViewModel
import app.ui.ViewUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects this fragment only if its host activity is annotated for Hilt as well.
 */
@AndroidEntryPoint
class ProfileSettingsFragment : ViewBindingFragment<ProfileSettingsBinding>() {
    /**
     * Scoped to the host activity, so other fragments of that activity share this SharedViewModel
     * instance and its userName.
     */
    private val viewModel: SharedViewModel by activityViewModels()

    /**
     * Must be the same layout id that createBinding inflates.
     */
    override fun getLayoutResId(): Int {
        return 2131427523
    }

    /**
     * Same string that ProfileClickListener passes to logScreenEvent for every click.
     */
    override fun getScreenName(): String {
        return "Profile Settings"
    }

    /**
     * Inflates without attaching to the container, then looks up each required view inside the
     * success branch of the previous lookup. A ProfileSettingsBinding is returned only when every
     * lookup succeeds. The first null drops out of the chain to the throw at the end. A view that
     * exists but has another class fails its cast with a ClassCastException instead.
     */
    override fun createBinding(container: ViewGroup): ViewBinding {
        val root = layoutInflater.inflate(2131427523, container, false)
        // missingId tracks the view being looked up so a missing one can be reported by name.
        var missingId = 2131230903
        val ivClose = ChildViewFinder.find(2131230903, root) as AppCompatImageView?
        if (ivClose != null) {
            // Updated before each lookup. If, for example, the tvEmail lookup returns null,
            // missingId still holds the id just tried, and the error names that view.
            missingId = 2131231001
            val ivLogo = ChildViewFinder.find(2131231001, root) as AppCompatImageView?
            if (ivLogo != null) {
                missingId = 2131231186
                val tvEmail = ChildViewFinder.find(2131231186, root) as AppCompatTextView?
                if (tvEmail != null) {
                    missingId = 2131231259
                    val ivArrowEditName =
                        ChildViewFinder.find(2131231259, root) as AppCompatImageView?
                    if (ivArrowEditName != null) {
                        missingId = 2131231261
                        val tvUserName =
                            ChildViewFinder.find(2131231261, root) as AppCompatTextView?
                        if (tvUserName != null) {
                            missingId = 2131231286
                            val tvVersionName =
                                ChildViewFinder.find(2131231286, root) as AppCompatTextView?
                            if (tvVersionName != null) {
                                missingId = 2131231333
                                // No cast here, so the divider is kept as a plain View.
                                val viewDivider8 = ChildViewFinder.find(2131231333, root)
                                if (viewDivider8 != null) {
                                    missingId = 2131231339
                                    val tvEditName =
                                        ChildViewFinder.find(2131231339, root) as AppCompatTextView?
                                    if (tvEditName != null) {
                                        missingId = 2131231345
                                        val cvInfo =
                                            ChildViewFinder.find(2131231345, root) as CardView?
                                        if (cvInfo != null) {
                                            missingId = 2131231346
                                            val ivInfo =
                                                ChildViewFinder.find(2131231346, root) as AppCompatImageView?
                                            if (ivInfo != null) {
                                                missingId = 2131231426
                                                val llUserName =
                                                    ChildViewFinder.find(2131231426, root) as CardView?
                                                if (llUserName != null) {
                                                    missingId = 2131231428
                                                    val tvUserNameTxt =
                                                        ChildViewFinder.find(2131231428, root) as AppCompatTextView?
                                                    if (tvUserNameTxt != null) {
                                                        missingId = 2131231601
                                                        val viewDivider9 = ChildViewFinder.find(2131231601, root)
                                                        if (viewDivider9 != null) {
                                                            missingId = 2131231602
                                                            val tvVersionText =
                                                                ChildViewFinder.find(2131231602, root) as AppCompatTextView?
                                                            if (tvVersionText != null) {
                                                                missingId = 2131231641
                                                                val llLogOut = ChildViewFinder.find(2131231641, root) as CardView?
                                                                if (llLogOut != null) {
                                                                    // root must be a ConstraintLayout or this cast
                                                                    // throws. The arguments are positional and must stay
                                                                    // in the constructor's order.
                                                                    return ProfileSettingsBinding(
                                                                        root as ConstraintLayout,
                                                                        ivClose,
                                                                        tvEmail,
                                                                        tvUserName,
                                                                        tvVersionName,
                                                                        viewDivider8,
                                                                        tvEditName,
                                                                        viewDivider9,
                                                                        tvVersionText,
                                                                        llLogOut,
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId always holds the id of the lookup that returned null, so the message names the
        // view that was not found.
        val missingResource = root.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + missingResource)
    }

    /**
     * Each block reads binding again and does nothing when it or its view is null. tvPrivacyPolicy
     * gets id 1, tvTerms 2 and tvLogout 3. cvEditName gets 4, which falls into the listener's
     * edit-name branch.
     */
    override fun bindClickListeners() {
        val views = binding
        if (views != null) {
            val ivClose = views.ivClose
            if (ivClose != null) {
                ViewUtils.setClickListener(ivClose, ProfileClickListener(this, 0))
            }
        }
        val views2 = binding
        if (views2 != null) {
            val ivLogo = views2.tvPrivacyPolicy
            if (ivLogo != null) {
                ViewUtils.setClickListener(ivLogo, ProfileClickListener(this, 1))
            }
        }
        val views3 = binding
        if (views3 != null) {
            val tvEmail = views3.tvTerms
            if (tvEmail != null) {
                ViewUtils.setClickListener(tvEmail, ProfileClickListener(this, 2))
            }
        }
        val views4 = binding
        if (views4 != null) {
            val llLogOut = views4.tvLogout
            if (llLogOut != null) {
                ViewUtils.setClickListener(llLogOut, ProfileClickListener(this, 3))
            }
        }
        val views5 = binding
        if (views5 != null) {
            val llUserName = views5.cvEditName
            if (llUserName != null) {
                ViewUtils.setClickListener(llUserName, ProfileClickListener(this, 4))
            }
        }
    }

    /**
     * Reads signedInUser once and fills the views from that snapshot. It runs again from
     * onNameUpdated, so each branch sets the views both ways rather than assuming a fresh screen.
     */
    override fun bindUserInfo() {
        val signedInUser = preferenceHelper.signedInUser
        val views = binding
        if (views != null) {
            val tvEmail = views.tvPhone
            if (tvEmail != null) {
                // A null user or a null phone becomes an empty string, which clears any earlier
                // text instead of leaving it on screen.
                var phone = if (signedInUser != null) {
                    signedInUser.phone
                } else {
                    null
                }
                if (phone == null) {
                    phone = ""
                }
                tvEmail.setText(phone)
            }
        }
        val firstName = if (signedInUser != null) {
            signedInUser.firstName
        } else {
            null
        }
        // The placeholder name "Test User" is treated like a missing name.
        if (firstName == "Test User" || firstName == null) {
            val views2 = binding
            if (views2 != null) {
                val llUserName = views2.cvEditName
                if (llUserName != null) {
                    ViewUtils.hide(llUserName)
                }
            }
        } else {
            // Showing the card here undoes an earlier hide when a real name arrives on a later
            // call.
            val views3 = binding
            if (views3 != null) {
                val tvUserNameTxt = views3.tvUserName
                if (tvUserNameTxt != null) {
                    tvUserNameTxt.setText(firstName)
                }
            }
            val views4 = binding
            if (views4 != null) {
                val llUserName = views4.cvEditName
                if (llUserName != null) {
                    ViewUtils.show(llUserName)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setupEdgeToEdge runs only after super.onViewCreated returns.
        super.onViewCreated(view, savedInstanceState)
        setupEdgeToEdge(view)
    }

    /** The name saved in the name dialog: stored with the signed-in user, shown here and told to Home. */
    fun onNameUpdated(name: String) {
        // With no signed-in user, the ?. call yields null and null is assigned back. Otherwise the
        // user gets the new firstName and is assigned back to the property.
        preferenceHelper.signedInUser = preferenceHelper.signedInUser?.apply { firstName = name }
        // Must follow the store above, because bindUserInfo reads signedInUser. A saved name of
        // "Test User" therefore hides the edit card again.
        bindUserInfo()
        // Runs even when no user was stored, so observers of userName in the same activity still
        // receive the new name.
        viewModel.userName.value = name
    }
}
