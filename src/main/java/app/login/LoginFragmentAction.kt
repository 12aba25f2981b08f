/*
 * Gathers the login fragment's one-off actions as zero-argument functions, so each can be passed
 * to AppUtils.runSafely, with caseIndex choosing which one runs. The cases work on the owner's
 * binding, activity, preferences and smsReceiver field. They cover keyboard focus and hiding,
 * logging the notification-permission outcome, starting the SMS Retriever, wiring click handlers
 * and text watchers, and registering or unregistering the SMS broadcast receiver. Registration
 * (any index outside 0 to 7) and case 7 share smsReceiver, and case 7 does nothing while that
 * field is null.
 */
package app.login

import android.content.Context
import android.content.IntentFilter
import android.view.inputmethod.InputMethodManager

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.OnFailureListener
import com.talreria.android.presentation.broadcast_receivers.MySMSBroadcastReceiver

import app.image.PermissionUtils
import logging.LoggerHolder
import app.quotes.databinding.LoginBinding
import androidx.core.content.ContextCompat
import app.runtime.SmsReceiverCallback
import app.login2.SmsTaskSuccessListener

/**
 * Deferred actions of the phone login screen; [caseIndex] selects the action.
 */
class LoginFragmentAction(
    private val owner: PhoneLoginFragment,
    private val caseIndex: Int,
) : () -> Any? {

    /**
     * The result is the value of the chosen branch: case 1 yields the phone input view or null,
     * and case 5 yields the OTP text watcher or null.
     */
    override fun invoke(): Any? =
        when (caseIndex) {
            0 -> {
                with(owner) { consentListener.cancel() }
            }

            1 -> {
                with(owner) {
                    val loginBinding = binding as LoginBinding?
                    loginBinding?.phoneInput?.also {
                        // Focus is requested before showSoftInput, which works on the focused
                        // input view. SHOW_IMPLICIT marks the request as not explicitly made by
                        // the user.
                        it.requestFocus()
                        val imm = it.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                        imm?.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
                    }
                }
            }

            2 -> {
                with(owner) {
                    // Below TIRAMISU nothing is checked, logged or counted.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        val showRationale = shouldShowRequestPermissionRationale(
                            PermissionUtils.NOTIFICATION_PERMISSION,
                        )
                        val deniedCount = preferenceHelper.notificationPermissionDeniedCount
                        // Worked cases: a count of 0 with a rationale logs Denied and stores 1. A
                        // count of 1 without a rationale logs Denied and stores 2. A count of 2 or
                        // more, or 0 without a rationale, logs Ignored and leaves the stored count
                        // as it was.
                        if ((deniedCount == 1 && !showRationale) ||
                            (deniedCount == 0 && showRationale)
                        ) {
                            logScreenEvent(
                                eventName = "Log",
                                screenName = "Login",
                                actionName = "notificationPermission",
                                actionvalue = "Denied",
                            )
                            preferenceHelper.notificationPermissionDeniedCount = (
                                deniedCount + 1
                            )
                        } else {
                            logScreenEvent(
                                eventName = "Log",
                                screenName = "Login",
                                actionName = "notificationPermission",
                                actionvalue = "Ignored",
                            )
                        }
                    }
                }
            }

            3 -> {
                with(owner) {
                    // Skipped when the fragment has no activity. Only the task's success and
                    // failure are logged here; the message itself arrives through the receiver
                    // that the default case registers.
                    activity?.let { activity ->
                        SmsRetriever.getClient(activity).startSmsRetriever()
                            .apply {
                                addOnSuccessListener(SmsTaskSuccessListener(4) { LoggerHolder.logger.log(it) })
                                addOnFailureListener(OnFailureListener { LoggerHolder.logger.logError(it) })
                            }
                    }
                }
            }

            4 -> {
                with(owner) {
                    val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    val token = view?.windowToken
                    // A flags value of 0 requests no special hide behaviour. When the fragment has
                    // no view, a null window token is passed.
                    val flag = 0
                    imm?.hideSoftInputFromWindow(token, flag)
                }
            }

            5 -> {
                with(owner) {
                    val loginBinding = binding as LoginBinding?
                    loginBinding?.requestOtpButton?.setOnClickListener(LoginClickHandler(this))
                    val loginBinding2 = binding as LoginBinding?
                    loginBinding2?.editNumberButton?.setOnClickListener(LoginClickHandler(this, 1))
                    val loginBinding3 = binding as LoginBinding?
                    loginBinding3?.phoneInput?.addTextChangedListener(InputWatcher(0, this))
                    val loginBinding4 = binding as LoginBinding?
                    loginBinding4?.resendOtpText?.setOnClickListener(LoginClickHandler(this, 2))
                    val loginBinding5 = binding as LoginBinding?
                    loginBinding5?.otpInput?.let {
                        val watcher = InputWatcher(1, this)
                        it.addTextChangedListener(watcher)
                        // The let block yields the watcher, which makes it this case's return
                        // value.
                        watcher
                    }
                }

            }
            6 -> {
                with(owner) {
                    logScreenEvent(
                        eventName = "Log",
                        screenName = "Login",
                        actionName = "notificationPermission",
                        actionvalue = "Allowed",
                    )
                }
            }
            7 -> {
                with(owner) {
                    // The null check keeps unregisterReceiver from being called without a stored
                    // receiver.
                    if (smsReceiver != null) {
                        activity?.unregisterReceiver(smsReceiver)
                    }
                }
            }

            else -> {
                // Registers the receiver for OTP messages delivered by the SMS Retriever API.
                with(owner) {
                    smsReceiver = MySMSBroadcastReceiver()
                    val consumer = SmsReceiverCallback(28, this)
                    LoggerHolder.logger.log()
                    // The consumer is set on the receiver class before registration, so it is in
                    // place before any SMS_RETRIEVED broadcast can be delivered.
                    MySMSBroadcastReceiver.otpReceiver = consumer
                    val intentFilter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                    // From TIRAMISU on, ContextCompat.registerReceiver takes an explicit export
                    // flag. RECEIVER_EXPORTED lets the broadcast, which comes from Google Play
                    // services rather than this app, reach the receiver; older versions use the
                    // plain call.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        activity?.let { ContextCompat.registerReceiver(it, smsReceiver, intentFilter, ContextCompat.RECEIVER_EXPORTED) }
                    } else {
                        activity?.registerReceiver(smsReceiver, intentFilter)
                    }
                }
            }
        }
}
