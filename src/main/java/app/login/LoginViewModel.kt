package app.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.ExperimentalConfigDependencies
import app.account.OtpRepositoryHolder
import app.account.OtpVerifier
import app.account.ProfileUpdateUseCase
import app.account.UserCreator
import app.account.UserRepositoryHolder
import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.data.model.ExperimentalConfigs
import com.talreria.android.data.model.MetaObject
import com.talreria.android.data.model.OtpVerificationData
import com.talreria.android.data.model.SuccessResponse
import com.talreria.android.data.model.User
import com.talreria.android.presentation.util.parsing.ApiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus

/**
 * Phone login and profile: each call runs an account use case and its forwarder turns every step
 * (loading, success, error) into an [ApiState] on the matching LiveData.
 */
class LoginViewModel(
    private val sendOtpUseCase: OtpRepositoryHolder,
    private val verifyOtpUseCase: OtpVerifier,
    private val getUserByPhoneUseCase: UserRepositoryHolder,
    private val createUserUseCase: UserCreator,
    @JvmField val preferenceHelper: PreferenceHelper,
    private val updateUserDataUseCase: ProfileUpdateUseCase,
    private val experimentalConfigsUseCase: ExperimentalConfigDependencies,
) : ViewModel() {

    /** OTP request ([requestOtp]). */
    @JvmField val loginState = MutableLiveData<ApiState<SuccessResponse>>()

    /** OTP check ([verifyOtp]). */
    @JvmField val onboardState = MutableLiveData<ApiState<OtpVerificationData>>()

    /** The user with the phone number ([getUserByPhone]). */
    @JvmField val productBoardingState = MutableLiveData<ApiState<MetaObject<User>>>()

    /** The new user ([login]). */
    @JvmField val deviceRegisterState = MutableLiveData<ApiState<MetaObject<User>>>()

    /** The experimental configuration ([fetchExperimentalConfigs]). */
    @JvmField val experimentalConfigState = MutableLiveData<ApiState<ExperimentalConfigs>>()

    /** The updated profile ([updateUser]); the forwarder also stores the user. */
    @JvmField val updateUserState = MutableLiveData<ApiState<MetaObject<User>>>()

    fun requestOtp(phone: String) {
        sendOtpUseCase(phone, "India").forward(ApiStateForwarder1(this, null))
    }

    fun verifyOtp(phone: String, country: String, otp: String) {
        verifyOtpUseCase(phone, country, otp, preferenceHelper.temporaryBucketId.toString())
            .forward(ApiStateForwarder2(this, null))
    }

    fun getUserByPhone(phone: String) {
        getUserByPhoneUseCase(phone).forward(ApiStateForwarder3(this, null))
    }

    /** Creates the user with [phone] and [name] ("Test User" when null). */
    fun login(phone: String, name: String?) {
        createUserUseCase(phone, name).forward(ApiStateForwarder4(this, null))
    }

    fun fetchExperimentalConfigs() {
        experimentalConfigsUseCase().forward(ApiStateForwarder5(this, null))
    }

    fun updateUser(name: String) {
        updateUserDataUseCase.updateProfile(name = name).forward(UserSignInForwarder(this, null))
    }

    /** Hands each step of the flow to [forwarder] (a `suspend (Resource) -> Unit`), off the main thread. */
    @Suppress("UNCHECKED_CAST")
    private fun Flow<*>.forward(forwarder: Any) {
        (this as Flow<Any?>).onEach(forwarder as suspend (Any?) -> Unit)
            .launchIn(viewModelScope + Dispatchers.IO)
    }
}
