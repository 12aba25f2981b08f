/*
 * A text watcher whose behaviour depends on kind. Kind 0 enables the continue button only while
 * the text is a valid phone number. Kind 1 submits the OTP once the field holds four characters.
 * Any other kind clears the name dialog's error. The target is cast to whatever type the kind
 * expects, so a mismatched pair throws ClassCastException on the first edit.
 */
package app.login

import android.text.Editable
import android.text.TextWatcher
import com.talreria.android.databinding.UserNameDialogFragmentBinding

class InputWatcher(private val kind: Int, private val target: Any) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (kind) {
            else -> {}
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {}
            1 -> {
                val fragment = target as PhoneLoginFragment
                val number = fragment.binding?.otpInput?.text?.toString()
                // This runs on every change while the length is exactly 4. Typing the fourth digit
                // of 1234 submits, and adding a fifth character does not.
                if (number?.length == 4) {
                    // Submit
                    fragment.logScreenEvent("Click Action", "Login", null, null, "Otp Submit Button")
                    fragment.viewModel.verifyOtp(fragment.getPhoneNumber(), "India", number)
                }
            }
            else -> {}
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> {
                val fragment = target as PhoneLoginFragment
                fragment.binding?.continueButton?.setEnabled(PhoneLoginFragment.isValidPhoneNumber(s?.toString()))
            }
            1 -> {}
            else -> {
                val binding = target as UserNameDialogFragmentBinding
                binding.textLayout.setError(null)
            }
        }
    }
}
