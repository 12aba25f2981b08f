/*
 * Handles clicks on the phone login screen, with caseIndex choosing one of three actions on the
 * owning PhoneLoginFragment. LoginFragmentAction case 5 attaches index 0 to the request-OTP
 * button, 1 to the edit-number button and 2 to the resend-OTP text, and any index other than 0 or
 * 1 acts as resend. Request and resend both call viewModel.requestOtp with the current phone
 * number and log two events. Edit-number instead returns the UI to the number screen.
 */
package app.login

import android.view.View

import app.image.AppUtils
import app.quotes.databinding.LoginBinding
import app.ui.gone
import app.ui.visible

class LoginClickHandler(
    private val owner: PhoneLoginFragment,
    private val caseIndex: Int = 0,
) : View.OnClickListener {

    /**
     * The view argument is never read. getPhoneNumber() is read separately for each request and
     * log call.
     */
    override fun onClick(view: View?) {
        when (caseIndex) {
            0 -> {
                with(owner) {
                    viewModel.requestOtp(getPhoneNumber())
                    // Runs LoginFragmentAction case 4 through AppUtils.runSafely, which hides the
                    // soft keyboard after the request; the resend branch does not do this.
                    AppUtils.runSafely(LoginFragmentAction(owner, 4))
                    logScreenEvent(
                        eventName = "Click Action",
                        screenName = "Login",
                        actionName = "Request OTP",
                        actionvalue = getPhoneNumber(),
                    )
                    logScreenEvent(
                        eventName = "Login Action",
                        screenName = "Login",
                        value = "Request OTP",
                        actionvalue = getPhoneNumber(),
                        actionName = "OTP Initiated",
                    )
                }
            }

            1 -> {
                with(owner) {
                    // binding is cast again before each view change. A null binding turns every
                    // one of these updates into a no-op.
                    val loginBinding = binding as LoginBinding?
                    loginBinding?.otpMessageText?.gone()
                    val loginBinding2 = binding as LoginBinding?
                    loginBinding2?.otpDetailText?.gone()
                    val loginBinding3 = binding as LoginBinding?
                    loginBinding3?.resendOtpText?.visible()
                    // Cancels the consentListener that OtpStateHandler case 0 starts after a
                    // successful OTP request, then shows the number screen. The three text changes
                    // above undo the ones that case makes.
                    consentListener.cancel()
                    showNumberScreen()
                    logScreenEvent(
                        eventName = "Click Action",
                        screenName = "Login",
                        actionName = "Edit Number",
                        actionvalue = getPhoneNumber(),
                    )
                }
            }

            else -> {
                with(owner) {
                    viewModel.requestOtp(getPhoneNumber())
                    logScreenEvent(
                        eventName = "Click Action",
                        screenName = "Login",
                        actionName = "Resend OTP",
                        actionvalue = getPhoneNumber(),
                    )
                    logScreenEvent(
                        eventName = "Login Action",
                        screenName = "Login",
                        value = "Resend OTP",
                        actionvalue = getPhoneNumber(),
                        actionName = "OTP Initiated",
                    )
                }
            }
        }
    }
}
