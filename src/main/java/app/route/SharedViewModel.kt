package app.route

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import com.talreria.android.data.local.PreferenceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import app.account.DownloadedImageRepository
import app.account.FcmRepositoryHolder
import app.account.ProfileUpdateUseCase
import app.analytics.AnalyticsTracker
import app.fcm.NotificationCallback
import app.login2.SmsTaskSuccessListener
import app.logging.AppLog

class SharedViewModel(
    private val preferenceHelper: PreferenceHelper,
    private val updateFCMTokenUseCase: FcmRepositoryHolder,
    private val updateUserDataUseCase: ProfileUpdateUseCase,
    private val analyticsUtil: AnalyticsTracker,
    private val uploadLastDownloadedImageUseCase: DownloadedImageRepository
) : ViewModel() {

    private val _fcmTokenState = MutableLiveData<Unit>()
    private val _userDataState = MutableLiveData<Unit>()
    private val _profileUpdate = MutableLiveData<Any?>()
    val profileUpdate = _profileUpdate

    private val _uploadResult = MutableLiveData<Unit>()
    val uploadResult = _uploadResult

    private val _errorState = MutableLiveData<String?>()
    private val _loadingState = MutableLiveData<Boolean>()

    /**
     * Requests the current FCM token and hands it to the token callback.
     */
    fun registerFcmToken() {
        val onToken = NotificationCallback(6, this)
        try {
            FirebaseMessaging.getInstance().token.addOnSuccessListener(SmsTaskSuccessListener(3, onToken))
        } catch (e: Exception) {
            AppLog.logError()
        }
    }

    fun updateProfileImage(profileImageUrl: String){
        updateUserDataUseCase.updateProfile(profileImageUrl).onEach { _profileUpdate.postValue(it) }.launchIn(viewModelScope + Dispatchers.IO)
    }

    /** Set once a membership purchase is confirmed (PaymentStatusHandler). */
    val isCompleted = MutableLiveData<Boolean>()
}
