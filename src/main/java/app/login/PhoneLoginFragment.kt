/*
 * Login screen where the user enters a phone number, may be asked for a name, and then submits an
 * OTP. The view model's five state streams are observed through OtpStateHandler instances told
 * apart by index. Lifecycle and setup steps go to LoginFragmentAction with an integer code, each
 * run through AppUtils.runSafely. The country prefix, the validation length and the submitted
 * number all depend on whether AppUtils.languageTag is "BR" (+55, 11 digits) or anything else
 * (+91, 10 digits). Phone-number hints and SMS activity results feed back into PhoneHintHandler,
 * OtpStateHandler and SmsRetrieveAction.
 */
package app.login

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.talreria.android.presentation.broadcast_receivers.MySMSBroadcastReceiver
import com.talreria.android.presentation.core.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import app.home.HomeFragment
import app.image.AppUtils
import app.image.PermissionUtils
import app.image.countryFlagEmoji
import logging.LoggerHolder
import app.namedialog.UserNameDialogFragment
import app.quotes.R
import app.quotes.databinding.LoginBinding
import app.ui.ViewUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PhoneLoginFragment : HiltFragmentBase<LoginBinding>() {

    var smsReceiver: MySMSBroadcastReceiver? = null
    /**
     * SmsRetrieveAction checks this value against the requestCode received in onActivityResult
     * before it reads any SMS message.
     */
    val smsRequestCode = 9004
    override fun getScreenName(): String {
        return "Login"
    }

    override fun createBinding(group: ViewGroup?): LoginBinding {
        return LoginBinding.inflate(layoutInflater, group, false)
    }


    override fun getLayoutResId(): Int {
        return R.layout.login
    }

    /**
     * Records which layout is showing, and showNumberScreen resets it to NUMBER_SCREEN.
     */
    var screen= OtpScreenState.NUMBER_SCREEN

    val viewModel: LoginViewModel by viewModels()


    override fun onFragmentReady() {
        AppUtils.runSafely(LoginFragmentAction(this, 5))
    }

    override fun onAfterViewCreated() {
        // Each handler gets an index from 0 to 4 naming the stream it serves. Observing with
        // viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.loginState.observe(viewLifecycleOwner, OtpStateHandler(this, 0))
        viewModel.onboardState.observe(viewLifecycleOwner, OtpStateHandler(this, 1))
        viewModel.productBoardingState.observe(viewLifecycleOwner, OtpStateHandler(this, 2))
        viewModel.deviceRegisterState.observe(viewLifecycleOwner, OtpStateHandler(this, 3))
        viewModel.experimentalConfigState.observe(viewLifecycleOwner, OtpStateHandler(this, 4))
    }

    fun openHomeFragment() {
        val fragment = HomeFragment()
        fragment.arguments = Bundle()

        (activity as? BaseActivity)?.openFragment(
            fragment,
            addToBackStack = false,
            fragmentTag = "HomeFragment"
        )
    }


    fun showNumberScreen() {
        screen=OtpScreenState.NUMBER_SCREEN

        binding?.numberLayout?.let {
            ViewUtils.show(
                it
            )
        }
        binding?.otpLayout?.let {
            ViewUtils.hide(
                it
            )
        }

    }



    val consentListener=ResendCodeTimer(this)

    /**
     * Registered in a property initializer because the Activity Result API requires registration
     * before the fragment is created. PhoneHintHandler receives the picker's result.
     */
    val phoneHintLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), PhoneHintHandler(this))

    override fun initViews() {
        showNumberScreen()

        // Shows the flag emoji for languageTag followed by the dialling code; with tag BR this is
        // the flag then " +55".
        binding?.countryCodeText?.let {
                index->
            index.setText(
                AppUtils.languageTag.countryFlagEmoji +
                        " ${if(AppUtils.languageTag=="BR") "+55" else "+91"}")
        }

        // Sets the button from whatever text the field already holds, before any edit has
        // happened.
        binding?.continueButton?.isEnabled = isValidPhoneNumber(binding?.phoneInput?.text?.toString())

        val request: GetPhoneNumberHintIntentRequest = GetPhoneNumberHintIntentRequest.builder().build()

        // On success the hint intent goes to OtpStateHandler index 5. On failure it goes to
        // PhoneHintHandler, the same class that handles the launcher's result.
        activity?.let {
            Identity.getSignInClient(it).getPhoneNumberHintIntent(request)
                .addOnSuccessListener(OtpStateHandler(this, 5))

                .addOnFailureListener(PhoneHintHandler(this))
        }


        logScreenEvent("Log", "Login", null, null, "Phone Hint Initiated")

        binding?.beforeAfterView?.setImages(R.drawable.leftcurve,R.drawable.righttcurve)
        binding?.beforeAfterView?.let {

            // The loop runs in the view tree owner's scope, so it is cancelled along with that
            // owner. If no owner is found yet, no animation starts.
            it.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                it.animateLoop()
            }

        }
        binding?.beforeAfterView?.handleView?.setEnabled(false)

        // These overwrite the stored country and language on every initViews call, whatever
        // languageTag is.
        preferenceHelper.countryName = "India"
        preferenceHelper.appLanguage = "ENGLISH"
        // The notification permission is checked only on Android 13 and later. If it is already
        // granted, the granted path runs directly. Otherwise the request goes through
        // settingsLauncher, and nothing is requested if that is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {
            activity?.let {
                if (PermissionUtils.isPermissionGranted(
                        it,
                        PermissionUtils.NOTIFICATION_PERMISSION
                    )
                ){
                    onPermissionGranted()
                }
                else{
                    settingsLauncher?.launch(PermissionUtils.NOTIFICATION_PERMISSION)
                }
            }
        }



        viewModel.fetchExperimentalConfigs()
        // Delayed by one second on the fragment's lifecycleScope, so it is cancelled if the
        // fragment is destroyed before then.
        lifecycleScope.launch {
            delay(1000)
            AppUtils.runSafely(LoginFragmentAction(this@PhoneLoginFragment, 1))
        }
    }

    fun submitPhoneNumber() {
        // When this preference is set, login waits for the name dialog's callback, and the dialog
        // cannot be cancelled. The number is read once for the arguments and again when the
        // callback fires.
        if (preferenceHelper.showUserNameDialog) {
            val phoneNumber = getPhoneNumber()
            val dialog = UserNameDialogFragment { _, name ->
                viewModel.login(getPhoneNumber(), name)
            }
            dialog.arguments = Bundle().apply {
                putBoolean("isUpdateUser", false)
                putString("phoneNumber", phoneNumber)
                putString("source", "Onboarding")
            }
            dialog.isCancelable = false
            dialog.show(childFragmentManager, "UserNameDialogFragment")
        } else {
            viewModel.login(getPhoneNumber(),null)
        }
    }
    companion object{
        /**
         * Checks that the number has the expected length and is numeric.
         */
        fun isValidPhoneNumber(
            number: String?
        ) : Boolean{
            // The expected digit count is 11 for BR and 10 otherwise. For example, "9876543210"
            // passes outside BR, "98765-4321" fails the digit regex, and null returns false at
            // once.
            val rule =  if(AppUtils.languageTag=="BR")11 else 10
            if(number==null)return false
            return number.length==rule && Regex("\\d+").matches(number)
        }
        fun updateLoadingState(
            fragment: PhoneLoginFragment,
            isLoading: Boolean,
        ) {
            fragment.binding?.let {
                it.continueButton?.isEnabled =
                    isValidPhoneNumber(fragment.binding?.phoneInput?.text?.toString()) && isLoading
            }
            fragment.binding?.otpInput?.isEnabled = isLoading

            if (isLoading)
                fragment.binding?.progressBar?.let {
                    ViewUtils.hide(
                        it
                    )
                }
            else
                fragment.binding?.progressBar?.let {
                    ViewUtils.show(
                        it
                    )
                }

        }

    }

    fun updateLoadingState(isLoading: Boolean) = updateLoadingState(this, isLoading)

    /** A screen event in the login's named form: [actionName] is the button, [actionvalue] the label, [value] the source. */
    fun logScreenEvent(eventName: String, screenName: String, actionName: String, actionvalue: String? = null, value: String? = null, extras: Map<String, String>? = null) =
        logScreenEvent(eventName, screenName, value, actionvalue, actionName, customMetrics = extras?.let { HashMap<String, Any>(it) })

    fun getPhoneNumber(): String {
       // Joins the dialling code without its plus sign to the raw field text; 9876543210 outside
       // BR gives "919876543210".
       return (if(AppUtils.languageTag=="BR")"+55" else "+91").removePrefix("+")+binding?.phoneInput?.text
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded, and SmsRetrieveAction itself filters on request code and
        // result code.
        AppUtils.runSafely(SmsRetrieveAction(requestCode, this, resultCode, data))
    }

    override fun onDestroy() {
        // The teardown action runs before super.onDestroy, while the fragment's state is still
        // intact.
        AppUtils.runSafely(LoginFragmentAction(this, 0))
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Exceptions from the logger or from starting the action are caught, so onStart still
        // completes.
        try {
            LoggerHolder.logger.log()
            AppUtils.runSafely(LoginFragmentAction(this, 8))
        } catch (e: Exception) {
            LoggerHolder.logger.logError()
        }
    }

    override fun onStop() {
        AppUtils.runSafely(LoginFragmentAction(this, 7))
        super.onStop()
    }

    override fun onPermissionRejected() {
        LoggerHolder.logger.log()
        AppUtils.runSafely(LoginFragmentAction(this, 2))
    }

    override fun onPermissionGranted() {
        LoggerHolder.logger.log()
        AppUtils.runSafely(LoginFragmentAction(this, 6))
    }

}
