/*
 * A single callable serves both ends of a name submission, chosen by kind. Kind 0 runs on a submit
 * click: it validates the text, disables the form, logs the click, then either asks the view model
 * to update the user or, when a phone number was passed, completes at once. Any other kind
 * receives update-user states: an error is reported and the form re-enabled, while success passes
 * the saved first name to onComplete. Every completing path calls enableForm and sets resultCode
 * to -1 before dismiss.
 */
package app.namedialog

import android.view.View
import app.ui.ViewUtils
import com.google.android.material.snackbar.Snackbar
import com.talreria.android.R
import com.talreria.android.data.model.MetaObject
import com.talreria.android.data.model.User
import com.talreria.android.databinding.UserNameDialogFragmentBinding
import com.talreria.android.presentation.util.parsing.ApiState

// kind 0: submit button click; any other kind: observer of the update-user result
internal class NameDialogActions(
    private val self: UserNameDialogFragment,
    private val binding: UserNameDialogFragmentBinding,
    private val kind: Int,
) : (Any?) -> Unit
{
    override fun invoke(p1: Any?)
    {
        when (this.kind)
        {
            0 ->
            {
                val it = p1 as View
                var boolean = false

                // The name is accepted only when it is non-null and not blank, and when its
                // trimmed form is not made up entirely of digits and the listed symbols; "123!" is
                // rejected, "Jo3" is accepted.
                val str: String? = binding.nameET.text?.toString()

                // A name made only of digits and symbols is rejected
                if (
                    str != null
                    && !str.isBlank()
                    && !(binding.nameET.text?.trim()?.toString()?.matches("^[0-9!@#\\$%^&*()_+=\\-\\[\\]{}|;:'\\\",.<>?/`~\\\\\\\\]+$".toRegex()) ?: false)
                )
                {
                    boolean = true
                } else
                {
                    // Shown under the field, and nothing is sent.
                    binding.textLayout.error = self.getString(R.string.name_should_be_text)
                }

                if (boolean)
                {

                    // The field and button stay disabled with the progress view showing until
                    // enableForm runs, so a second submit cannot start while a request is pending.
                    self.binding?.textLayout?.isEnabled = false
                    self.binding?.submitBtn?.isEnabled = false
                    self.binding?.progressContainer?.let { ViewUtils.show(it) }

                    UserNameDialogFragment.logEvent(self, "Click Action", binding.nameET.text.toString(), "Submit Button", self.source)
                    // updateUser comes from the "isUpdateUser" argument and defaults to true; the
                    // phone-number path is taken only when it is false.
                    if (self.updateUser)
                    {
                        self.viewModel.updateUser(binding.nameET.text.toString())
                    } else if (self.phoneNumber != null)
                    {
                        val editText = binding.nameET
                        // Here the typed text is reported as is, without a server round trip.
                        self.onComplete.invoke(true, editText.text.toString())

                        self.enableForm()
                        UserNameDialogFragment.resultCode = -1
                        self.dismiss()
                    }
                }
            }

            else ->
            {
                // Loading states are ignored, and only a null or finished state is handled below.
                val it = p1 as ApiState<*>?


                if (it == null || !it.isLoading)
                {
                    // On error the dialog stays open and the form is re-enabled so the user can
                    // submit again.
                    if (it?.error != null)
                    {
                        UserNameDialogFragment.logEvent(self, "Log", binding.nameET.text.toString(), "Update User Error", self.source)
                        val message = self.getString(R.string.profile_update_fail)
                        self.binding?.let { viewBinding ->
                            Snackbar.make(
                                viewBinding.root,
                                message,
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }
                        self.enableForm()
                    } else
                    {
                        // The reported name is the one the server returned, not the text in the
                        // field.
                        val metaObject = it!!.data as MetaObject<User>?
                        val firstName = metaObject?.data?.firstName

                        if (firstName != null)
                        {
                            self.onComplete.invoke(true, firstName)

                            // Recorded in preferences so the name prompt is not shown again.
                            self.preferenceHelper.showUserNameDialog = false
                            self.enableForm()
                            UserNameDialogFragment.resultCode = -1
                            self.dismiss()
                        }
                    }
                }
            }
        }
    }

}
