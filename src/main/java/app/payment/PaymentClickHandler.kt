/*
 * Handles the payment screen's clicks and API results as one function object, with factoryId
 * choosing the branch. Ids 0 to 3 take a clicked View: close, two legal links and purchase, and
 * each logs a screen event first. Ids 4, 6 and 7 pass an ApiState to PaymentStatusHandler with
 * modes 1, 2 and 0 through AppUtils.runSafely. Id 5 reacts to a refreshed user, and any other id
 * scans uploaded media. Every branch returns Unit.
 */
package app.payment

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.account.MembershipOrderCall
import app.analytics.SwitchLambda
import app.beautify.ForwardResourceX
import app.image.AppUtils
import com.talreria.android.R
import com.talreria.android.data.model.MetaObject
import com.talreria.android.data.model.PostMedia
import com.talreria.android.data.model.User
import com.talreria.android.presentation.ui.payment.PaymentFragment
import com.talreria.android.presentation.util.parsing.ApiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class PaymentClickHandler(
    val fragment: PaymentFragment,
    val factoryId: Int
) : (Any?) -> Any?
{

    override fun invoke(param1: Any?): Any?
    {
        return when (factoryId)
        {
            0 -> // Close button
            {
                val view = param1 as View
                val currentFragment = fragment
                currentFragment.logScreenEvent(
                    "Click Action",
                    "Purchase Membership",
                    null,
                    null,
                    "Close",
                    0,
                    null,
                    hashMapOf("Payment Source" to currentFragment.paymentSource),
                )
                // With no attached activity, the branch returns after logging and the fragment
                // stays in place. Otherwise the fragment removes itself through the activity's
                // fragment manager.
                val currentActivity = currentFragment.activity ?: return Unit
                currentActivity.supportFragmentManager?.beginTransaction()?.remove(fragment)?.commit()
                Unit
            }

            1 -> // Privacy Policy link
            {
                val view = param1 as View
                val currentFragment = fragment
                currentFragment.logScreenEvent(
                    "Click Action",
                    "Purchase Membership",
                    null,
                    null,
                    "Privacy Policy",
                    0,
                    null,
                    hashMapOf("Payment Source" to currentFragment.paymentSource),
                )
                // The link and the fragment go to SwitchLambda, which runs inside
                // AppUtils.runSafely.
                AppUtils.runSafely(
                    SwitchLambda(22, fragment, "https://vendor.example/usa/app-privacy-policy")
                )
                Unit
            }

            2 -> // Terms and Conditions link
            {
                val view = param1 as View
                val currentFragment = fragment
                currentFragment.logScreenEvent(
                    "Click Action",
                    "Purchase Membership",
                    null,
                    null,
                    "Terms & Conditions",
                    0,
                    null,
                    hashMapOf("Payment Source" to currentFragment.paymentSource),
                )
                // Same steps as the privacy branch, with the terms link and its own event label.
                AppUtils.runSafely(
                    SwitchLambda(22, fragment, "https://vendor.example/usa/app-tos")
                )
                Unit
            }

            3 -> // Purchase button
            {
                val view = param1 as View
                val currentFragment = fragment
                val selectedPlan = currentFragment.selectedPlan
                // Without a selected plan, only the error is shown; nothing is logged or ordered.
                if (selectedPlan == null)
                {
                    currentFragment.showError(currentFragment.getString(R.string.no_membership_plan_selected))
                    return Unit
                }

                val planId = selectedPlan.planId
                // A missing plan id is logged as null rather than as text.
                var planIdStr: String? = null
                if (planId != null)
                {
                    planIdStr = planId.toString()
                }
                currentFragment.logScreenEvent(
                    "Click Action",
                    "Purchase Membership",
                    null,
                    planIdStr,
                    "Membership Plan Purchase",
                    0,
                    null,
                    hashMapOf(
                        "Term" to currentFragment.selectedPlan?.term,
                        "Processed image" to currentFragment.enhancedUrl,
                        "Original Image" to currentFragment.originalUrl,
                        "Amount" to currentFragment.selectedPlan?.displayAmount,
                        "Payment Source" to currentFragment.paymentSource
                    ),
                )

                currentFragment.logAnalyticsEvent(
                    "fb_mobile_initiated_checkout",
                    "Pixora_initiated_checkout"
                )

                // The order starts only when the plan has an id. Otherwise the click ends after
                // the two log calls.
                val id = currentFragment.selectedPlan?.planId
                if (id != null)
                {
                    val planIdLong = id.toLong()
                    // pendingCount is set to zero before each new order is launched.
                    currentFragment.pendingCount = 0
                    val viewModel = currentFragment.paymentViewModel
                    val source = currentFragment.paymentSource
                    val repository = viewModel.repository
                    // Builds the order flow and collects it on the view model's scope
                    val orderFlow = flow { MembershipOrderCall(planIdLong, source, repository).invoke(this) }
                    val collector = ForwardResourceX(viewModel)
                    // Each emitted value is handed to ForwardResourceX. Collection runs on
                    // Dispatchers.IO and is cancelled along with viewModelScope when the view
                    // model is cleared, not when the fragment goes away.
                    orderFlow.onEach(collector).launchIn(viewModel.viewModelScope + Dispatchers.IO)
                }
                Unit
            }

            4 ->
            {
                // A null state is passed on unchanged to PaymentStatusHandler with mode 1.
                val apiState = param1 as ApiState<*>?
                AppUtils.runSafely(PaymentStatusHandler(apiState, fragment, 1))
                Unit
            }

            5 -> // Refreshed user response
            {
                val apiState = param1 as ApiState<*>
                // Loading states are ignored. An error schedules DelayedFragmentRefresh on the
                // fragment's lifecycle scope.
                if (!apiState.isLoading)
                {
                    if (apiState.error != null)
                    {
                        fragment.lifecycleScope.launch { DelayedFragmentRefresh(fragment).run() }
                    }
                    else
                    {
                        // The data is read as a MetaObject whose data is the User; either cast
                        // throws on any other non-null type.
                        val metaUser = apiState.data as MetaObject<*>?
                        if (metaUser != null)
                        {
                            val user = metaUser.data as User?
                            if (user != null)
                            {
                                val result: Any?
                                if (user.isUserPremium)
                                {
                                    fragment.preferenceHelper.signedInUser = user
                                    fragment.analyticsUtil.setUser(user)
                                    val properties = fragment.analyticsUtil.buildUserProperties(user)
                                    fragment.analyticsUtil.setUserProperties(properties)
                                    result = fragment.activity?.supportFragmentManager?.beginTransaction()
                                        ?.remove(fragment)?.commit()
                                }
                                else
                                {
                                    result = fragment.lifecycleScope.launch { DelayedFragmentRefresh(fragment).run() }
                                }
                                // The launched Job is never null, so a non-premium user returns
                                // here. The premium path returns only when the removal chain ran,
                                // since commit then yields an Int.
                                if (result != null)
                                {
                                    return Unit
                                }
                            }
                        }
                        // Reached when the data or the user is null, or when a premium user's
                        // fragment has no activity, so a refresh is scheduled instead.
                        fragment.lifecycleScope.launch { DelayedFragmentRefresh(fragment).run() }
                    }
                }
                Unit
            }

            6 ->
            {
                // Same as id 4, but with mode 2.
                val apiState = param1 as ApiState<*>?
                AppUtils.runSafely(PaymentStatusHandler(apiState, fragment, 2))
                Unit
            }

            7 ->
            {
                // Same as id 4, but with mode 0.
                val apiState = param1 as ApiState<*>?
                AppUtils.runSafely(PaymentStatusHandler(apiState, fragment, 0))
                Unit
            }

            else -> // Uploaded media response
            {
                // A null, loading or error state, or a null or empty list, ends the branch without
                // logging.
                val apiState = param1 as ApiState<*>? ?: return Unit
                if (apiState.isLoading || apiState.error != null) return Unit
                val uploads = apiState.data as ArrayList<*>?
                if (uploads == null || uploads.isEmpty()) return Unit

                // Each entry is cast to PostMedia, so any other element type throws
                // ClassCastException.
                for ((_, entry) in (apiState.data as Iterable<*>).withIndex())
                {
                    val media = entry as PostMedia
                    val mediaUrl = media.mediaURL
                    // The match ignores case, so a URL containing screenshots or SCREENSHOTS also
                    // counts.
                    if (mediaUrl != null && mediaUrl.contains(
                            "screenShots",
                            true
                        )
                    )
                    {
                        // One event is logged per matching URL, so two screenshots give two
                        // events.
                        fragment.logScreenEvent(
                            "Log",
                            "Purchase Membership",
                            null,
                            media.mediaURL,
                            "Payment Screenshot",
                            0,
                            null,
                            null,
                        )
                    }
                }
                Unit
            }
        }
    }

}
