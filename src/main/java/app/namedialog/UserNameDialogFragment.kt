/*
 * A dialog fragment asks the user for a name and reports it through onComplete. onCreateView
 * inflates the view binding and onDestroyView clears it. onViewCreated reads the arguments,
 * prefills the signed-in user's first name, and attaches the submit listener, two text watchers
 * and an observer on the view model's update-user state. NameDialogActions does the work for the
 * click and the observer. The view model is scoped to the parent fragment, so the dialog must be
 * shown from inside a fragment.
 */
package app.namedialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.viewModels
import androidx.fragment.app.DialogFragment
import app.gallery.EventLogTask
import app.home.ObserverFunctionAdapter
import logging.Logger as Logging
import app.login.LoginViewModel
import app.login.InputWatcher
import app.image.AppUtils
import app.ui.ViewUtils
import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.databinding.UserNameDialogFragmentBinding
import com.talreria.android.presentation.core.base.BaseActivity

class UserNameDialogFragment(
    val onComplete: (Boolean, String) -> Unit,
) : DialogFragment()
{
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> UserNameDialogFragmentBinding = NameDialogInflater.INFLATER
    /**
     * Both sizes are passed to Window.setLayout in onStart, where -1 equals MATCH_PARENT; the
     * height copies resultCode as it is when this instance is constructed.
     */
    private val initialWidth: Int? = -1
    private val initialHeight: Int? = resultCode

    /**
     * requireParentFragment throws when the dialog is not hosted by a fragment; otherwise the
     * parent and this dialog share one instance.
     */
    val viewModel: LoginViewModel by viewModels({ requireParentFragment() })

    /** The app's preferences, shared with the screen that opened the dialog. */
    val preferenceHelper: PreferenceHelper get() = viewModel.preferenceHelper

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature must run before the dialog's content is added, which is why it happens
        // here rather than in onStart.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View
    {
        val inflated = inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        // After this, the binding?. calls in callbacks and in enableForm do nothing, so no
        // destroyed views are kept.
        binding = null
    }

    override fun onStart()
    {
        super.onStart()

        // Size the dialog window when both dimensions are set
        val dialog = dialog
        dialog?.let {
            val window = it.window
            window?.run {
                val width = initialWidth
                val height = initialHeight
                if (width != null && height != null)
                {
                    setLayout(width, height)
                }
                setBackgroundDrawableResource(android.R.color.transparent) // Transparent background
            }
        }
    }

    var binding: UserNameDialogFragmentBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { viewBinding ->
            arguments?.let { args ->
                updateUser = args.getBoolean("isUpdateUser")
                phoneNumber = args.getString("phoneNumber")
                source = args.getString("source")
            }
            // This runs after the arguments are read so the event carries the source.
            logEvent(this, "Landed", null, null, source)

            val user = preferenceHelper.signedInUser
            val name = user?.firstName
            val editText = viewBinding.nameET
        // The stored first name is prefilled unless it is null, blank or the literal "Test User".
        if (name != null && !name.isBlank() && name != "Test User") {
            editText.setText(name)
            editText.setSelection(editText.text?.length ?: 0)
        }

        ViewUtils.setOnSingleClickListener(viewBinding.submitBtn, NameDialogActions(this, viewBinding, 0))

        // Watchers run in the order they are added, so InputWatcher sees each edit before the
        // capitalizer rewrites it.
        viewBinding.nameET.addTextChangedListener(InputWatcher(2, viewBinding))
        viewBinding.nameET.addTextChangedListener(NameCapitalizingWatcher(viewBinding))

            // The observer is tied to the view's lifecycle, so it stops with onDestroyView.
            viewModel.updateUserState.observe(
                viewLifecycleOwner,
                ObserverFunctionAdapter(NameDialogActions(this, viewBinding, 1))
            )
        }
    }

    var updateUser: Boolean = true
    var phoneNumber: String? = null
    var source: String? = null

    /**
     * Undoes the disabling done on submit; it does nothing once the view is gone.
     */
    fun enableForm()
    {
        binding?.run {
            textLayout.isEnabled = true
            submitBtn.isEnabled = true
            ViewUtils.hide(progressContainer)
        }
    }

    companion object
    {
        // Shared by all instances and set to -1 on each successful completion.
        var resultCode = -1

        fun logEvent(
            self: UserNameDialogFragment,
            eventName: String,
            label: String? = null,
            category: String? = null,
            source: String? = null,
            screenName: String = "Personal Detail Screen",
        )
        {
            try
            {
                val activity = self.activity
                // Only a BaseActivity host gets an event; any other host logs nothing.
                if (activity is BaseActivity)
                {
                    AppUtils.runSafely(
                        EventLogTask(
                            activity,
                            eventName,
                            screenName,
                            null,
                            label,
                            category,
                            false,
                            -1,
                            -1,
                            null,
                            source,
                            0
                        )
                    )
                }
            } catch (e: Exception)
            {
                // Any exception while building or running the log task is swallowed here, so
                // logging cannot break the dialog.
                Logging.logError()
            }

        }
    }
}
