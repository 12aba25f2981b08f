package app.runtime

import app.login.PhoneLoginFragment

/**
 * Callback picked by [kind]. 28: takes the text of an SMS Retriever message for the login screen
 * ([target]) and types the message's 4-digit OTP into its OTP field, which submits it.
 */
class SmsReceiverCallback(private val kind: Int, private val target: Any?) : (String) -> Unit {

    override fun invoke(message: String) {
        when (kind) {
            28 -> {
                val fragment = target as PhoneLoginFragment
                val otp = Regex("\\b\\d{4}\\b").find(message)?.value ?: return
                fragment.binding?.otpInput?.setText(otp)
            }
        }
    }
}
