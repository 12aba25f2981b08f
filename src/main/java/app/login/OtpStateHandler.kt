/*
 * Turns login results into screen changes on the owning PhoneLoginFragment, with caseIndex
 * choosing the flow: OTP request, OTP verification, user lookup by phone, registration,
 * experimental configs, or (any other index) a phone-hint PendingIntent. Observer.onChanged and
 * OnSuccessListener.onSuccess both forward to invoke. The ApiState cases pass false to
 * updateLoadingState while loading, then log, show a snackbar or move the screen on. A verified
 * token starts viewModel.getUserByPhone. An unknown user goes to submitPhoneNumber, and a known or
 * newly registered user is stored in preferenceHelper before openHomeFragment.
 */
package app.login

import android.app.PendingIntent
import android.os.Bundle

import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.Observer
import com.google.android.gms.tasks.OnSuccessListener

import com.talreria.android.R
import com.talreria.android.data.model.ExperimentalConfigs
import com.talreria.android.data.model.MetaObject
import com.talreria.android.data.model.OtpVerificationData
import com.talreria.android.data.model.SuccessResponse
import com.talreria.android.data.model.User
import com.talreria.android.presentation.util.parsing.ApiState
import com.talreria.android.presentation.util.parsing.getMessage

import app.image.AppUtils
import app.quotes.databinding.LoginBinding
import app.ui.gone
import app.ui.visible

/**
 * Observers of the login API states; [caseIndex] selects the handled request.
 */
class OtpStateHandler(
    private val owner: PhoneLoginFragment,
    private val caseIndex: Int,
) : (Any?) -> Any?, Observer<Any?>, OnSuccessListener<Any?> {

    /**
     * Both entry points discard invoke's result, so the trailing Unit in each case only gives the
     * when expression a value.
     */
    override fun onChanged(value: Any?) {
        invoke(value)
    }

    override fun onSuccess(result: Any?) {
        invoke(result)
    }

    override fun invoke(value: Any?): Any? =
        when (caseIndex) {
            0 -> {
                with(owner) {
                    // This non-null cast throws if value is null or is not an ApiState. The same
                    // holds in cases 1 to 4, so those cases must only receive ApiState values.
                    val apiState = value as ApiState<*>
                    if (apiState.isLoading) {
                        // The flag is false while the request is in flight. Both settled outcomes
                        // of this case pass true.
                        updateLoadingState(false)
                    } else {
                        if (apiState.error != null) {
                            logScreenEvent(
                                eventName = "Click Action",
                                screenName = "Login",
                                actionName = "OTP Init Failed",
                            )
                            updateLoadingState(true)
                            showSnackbar(getMessage(context, apiState.error))
                        } else {
                            // Starts the SMS Retriever through LoginFragmentAction case 3 on any
                            // error-free result, before the response is checked for null.
                            AppUtils.runSafely(LoginFragmentAction(this, 3))
                            // Null data without an error counts as failure: it is logged as OTP
                            // Init Failed and shows the generic retry message.
                            val successResponse =
                                apiState.data as SuccessResponse?
                            if (successResponse != null) {
                                logScreenEvent(
                                    eventName = "Click Action",
                                    screenName = "Login",
                                    actionName = "OTP Init Success",
                                )
                                analyticsUtil.sendScreenEvent(
                                    screenName = "Login",
                                    event = "Phone Verification Success",
                                )
                                // Case 1 reads this value later to choose between the
                                // incorrect-OTP text and the server's own error message.
                                screen = OtpScreenState.OTP_SCREEN
                                // Swaps the phone layout for the OTP layout and hides the resend
                                // link while the OTP message and detail show. LoginClickHandler's
                                // edit-number case reverses these three text views.
                                val loginBinding = binding as LoginBinding?
                                loginBinding?.phoneLayout?.gone()
                                val loginBinding2 = binding as LoginBinding?
                                loginBinding2?.otpLayout?.visible()
                                val loginBinding3 = binding as LoginBinding?
                                loginBinding3?.resendOtpText?.gone()
                                val loginBinding4 = binding as LoginBinding?
                                loginBinding4?.otpMessageText?.visible()
                                val loginBinding5 = binding as LoginBinding?
                                loginBinding5?.otpDetailText?.visible()
                                // The listener is cancelled and then started on every successful
                                // request, resends included, so it is restarted rather than only
                                // started.
                                consentListener.cancel()
                                consentListener.start()
                            } else {
                                logScreenEvent(
                                    eventName = "Click Action",
                                    screenName = "Login",
                                    actionName = "OTP Init Failed",
                                )
                                val message =
                                    getString(R.string.error_please_try_again)
                                showSnackbar(message)
                            }
                            // Runs after both the success branch and the null-data branch, so
                            // loading is released either way.
                            updateLoadingState(true)
                        }
                    }
                }
                Unit
            }

            1 -> {
                with(owner) {
                    val apiState = value as ApiState<*>
                    if (apiState.isLoading) {
                        updateLoadingState(false)
                    } else {
                        if (apiState.error != null) {
                            updateLoadingState(true)
                            // A verification error clears the OTP field before it is reported.
                            val loginBinding = binding as LoginBinding?
                            loginBinding?.otpInput?.setText(
                                null,
                            )
                            logScreenEvent(
                                eventName = "Login Action",
                                screenName = "Login",
                                actionName = "Otp Verification Failed",
                            )
                            // On the OTP screen any error is reported as an incorrect code.
                            // Elsewhere the server's message is shown through getMessage.
                            if (screen == OtpScreenState.OTP_SCREEN) {
                                val message =
                                    getString(R.string.incorrect_otp)
                                showSnackbar(message)
                            } else {
                                showSnackbar(getMessage(context, apiState.error))
                            }
                        } else {
                            // A null body and an empty or null accessToken both fall back to the
                            // generic retry message.
                            val otpVerificationData =
                                apiState.data as OtpVerificationData?
                            if (otpVerificationData != null) {
                                val token = otpVerificationData?.accessToken
                                if (!token.isNullOrEmpty()) {
                                    logScreenEvent(
                                        eventName = "Login Action",
                                        screenName = "Login",
                                        actionName = "Otp Verification Success",
                                    )
                                    // The token is saved to preferenceHelper first, then the user
                                    // lookup starts with the same phone number; case 2 logs its
                                    // outcome as Get User By Phone.
                                    preferenceHelper.xAuthToken(otpVerificationData?.accessToken)
                                    viewModel.getUserByPhone(getPhoneNumber())
                                } else {
                                    val message =
                                        getString(R.string.error_please_try_again)
                                    showSnackbar(message)
                                }
                            } else {
                                val message =
                                    getString(R.string.error_please_try_again)
                                showSnackbar(message)
                            }
                            // Loading is released right after getUserByPhone is started, not when
                            // that lookup completes.
                            updateLoadingState(true)
                        }
                    }
                }
                Unit
            }

            2 -> {
                with(owner) {
                    val apiState = value as ApiState<*>
                    if (apiState.isLoading) {
                        updateLoadingState(false)
                    } else {
                        if (apiState.error != null) {
                            updateLoadingState(true)
                            // A lookup error clears the OTP field and shows the server message.
                            // The same message is then logged as the event's action value.
                            val loginBinding = binding as LoginBinding?
                            loginBinding?.otpInput?.setText(
                                null,
                            )
                            showSnackbar(getMessage(context, apiState.error))
                            logScreenEvent(
                                eventName = "Log",
                                screenName = "Login",
                                actionName = "Get User By Phone ERROR",
                                actionvalue = getMessage(context, apiState.error),
                            )
                        } else {
                            // Reads data as a MetaObject whose data is a User. Both casts allow
                            // null but throw on any other type.
                            val user = (value as ApiState<*>).data as MetaObject<*>?
                            val user2 = user?.data as User?
                            if (user != null && user2 != null) {
                                if (user2?.userId != null) {
                                    logScreenEvent(
                                        eventName = "Log",
                                        screenName = "Login",
                                        actionName = "Get User By Phone Success",
                                        extras = mapOf(Pair("User Exists", "True")),
                                    )
                                    // For a known user the login is saved (the flag and the
                                    // signed-in User), analytics receive the login and profile
                                    // properties, and only then is the home screen opened.
                                    preferenceHelper.isLoggedIn(true)
                                    preferenceHelper.signedInUser = (
                                        user2
                                    )
                                    analyticsUtil.sendUserLogin(user2)
                                    val buildUserProperties = analyticsUtil.buildUserProperties(
                                        user2,
                                    )
                                    analyticsUtil.sendProfileProperties(
                                        buildUserProperties,
                                    )
                                    openHomeFragment()
                                    updateLoadingState(true)
                                } else {
                                    logScreenEvent(
                                        eventName = "Log",
                                        screenName = "Login",
                                        actionName = "Get User By Phone Success",
                                        extras = mapOf(Pair("User Exists", "False")),
                                    )
                                    // Neither new-user path calls updateLoadingState(true) in this
                                    // case.
                                    submitPhoneNumber()
                                }
                            } else {
                                logScreenEvent(
                                    eventName = "Log",
                                    screenName = "Login",
                                    actionName = "Get User By Phone Success",
                                    extras = mapOf(Pair("User Exists", "False")),
                                )
                                submitPhoneNumber()
                            }
                        }
                    }
                }
                Unit
            }

            3 -> {
                with(owner) {
                    val apiState = value as ApiState<*>
                    if (apiState.isLoading) {
                        updateLoadingState(false)
                    } else {
                        if (apiState.error != null) {
                            updateLoadingState(true)
                            val loginBinding = binding as LoginBinding?
                            loginBinding?.otpInput?.setText(
                                null,
                            )
                            showSnackbar(getMessage(context, apiState.error))
                            // The action value comes from the signedInUser already stored, so it
                            // is null when no user has been saved.
                            logScreenEvent(
                                eventName = "Register Action",
                                screenName = "Login",
                                actionName = "Registration Error",
                                actionvalue = preferenceHelper.signedInUser?.userId
                                    ?.toString(),
                            )
                        } else {
                            val user = (value as ApiState<*>).data as MetaObject<*>?
                            val user2 = user?.data as User?
                            if (user != null && user2 != null) {
                                if (user2?.userId != null) {
                                    logScreenEvent(
                                        eventName = "Register Action",
                                        screenName = "Login",
                                        actionName = "Registration Success",
                                        actionvalue = user2?.userId?.toString(),
                                    )
                                    // Registration success also sends a
                                    // Pixora_Registration_Success event with an empty Bundle. It
                                    // then saves the login and sends analytics the same way case 2
                                    // does.
                                    val analyticsUtil = analyticsUtil
                                    val bundle = Bundle()
                                    analyticsUtil.sendEvent(
                                        eventName = "Pixora_Registration_Success",
                                        properties = bundle,
                                    )
                                    preferenceHelper.isLoggedIn(true)
                                    preferenceHelper.signedInUser = (
                                        user2
                                    )
                                    analyticsUtil.sendUserLogin(user2)
                                    val buildUserProperties = analyticsUtil.buildUserProperties(
                                        user2,
                                    )
                                    analyticsUtil.sendProfileProperties(buildUserProperties)
                                    // Clears the name-dialog preference after registration; case 4
                                    // sets it to true when the configs ask for it.
                                    preferenceHelper.showUserNameDialog = false
                                    openHomeFragment()
                                } else {
                                    logScreenEvent(
                                        eventName = "Register Action",
                                        screenName = "Login",
                                        actionName = "Registration Error",
                                        actionvalue = preferenceHelper.signedInUser?.userId
                                            ?.toString(),
                                    )
                                    val message =
                                        getString(R.string.error_please_try_again)
                                    showSnackbar(message)
                                }
                            } else {
                                logScreenEvent(
                                    eventName = "Register Action",
                                    screenName = "Login",
                                    actionName = "Registration Error",
                                    actionvalue = preferenceHelper.signedInUser?.userId
                                        ?.toString(),
                                )
                                val message =
                                    getString(R.string.error_please_try_again)
                                showSnackbar(message)
                            }
                            // Releases loading after both the registered-user path and the error
                            // paths above it.
                            updateLoadingState(true)
                        }
                    }
                }
                Unit
            }

            4 -> {
                with(owner) {
                    val apiState = value as ApiState<*>
                    // Only a settled, error-free state is read. Loading and error states leave the
                    // preference untouched.
                    if (!(apiState.isLoading) && apiState.error == null) {
                        val configs = apiState.data as ExperimentalConfigs?
                        if (configs != null && configs.showUserNameDialog == true) {
                            preferenceHelper.showUserNameDialog = true
                        }
                    }
                }
                Unit
            }

            else -> {
                with(owner) {
                    // This cast throws if the value is not a PendingIntent.
                    val pendingIntent = value as PendingIntent
                    logScreenEvent(
                        eventName = "Log",
                        screenName = "Login",
                        actionName = "Phone Hint Success",
                    )
                    // Wraps the PendingIntent's IntentSender in an IntentSenderRequest so that
                    // phoneHintLauncher can start it; the result goes to that launcher's callback.
                    val build =
                        IntentSenderRequest
                            .Builder(pendingIntent.getIntentSender())
                            .build()
                    phoneHintLauncher.launch(build)
                }
                Unit
            }
        }
}
