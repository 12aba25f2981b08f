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
import com.talreria.android.data.model.FcmData
import com.talreria.android.presentation.util.parsing.ApiState
import com.talreria.android.presentation.util.parsing.Resource
import app.fcm.NotificationCallback
import app.login2.SmsTaskSuccessListener
import logging.Logger as AppLog

class SharedViewModel(
    @JvmField val preferences: PreferenceHelper,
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

    /** The last API call's state, for the screens that share this view model. */
    @JvmField val apiState = MutableLiveData<ApiState<Any?>>()

    /** The signed-in user as last fetched; the forwarder also stores it. */
    @JvmField val signedInUserState = MutableLiveData<ApiState<Any?>>()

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

    /** Registers the push [token] with the API; [FcmTokenUpdateCoroutine] keeps it once the server has it. */
    fun updateFcmToken(token: String) {
        @Suppress("UNCHECKED_CAST")
        val onStep = FcmTokenUpdateCoroutine(this, token, null) as suspend (Resource<FcmData>) -> Unit
        updateFCMTokenUseCase(token).onEach(onStep).launchIn(viewModelScope + Dispatchers.IO)
    }

    fun updateProfileImage(profileImageUrl: String){
        updateUserDataUseCase.updateProfile(profileImageUrl).onEach { _profileUpdate.postValue(it) }.launchIn(viewModelScope + Dispatchers.IO)
    }

    /* ---- home (area home): quote category chips and the edited name ---- */

    /** The index of the quote category picked in any of the category chip rows. */
    val selected = MutableLiveData<Int>()

    /** The horizontal scroll of the category chip rows, kept in step. */
    val loadingState = MutableLiveData<Int>()

    /** The name the user just saved in profile settings. */
    val userName = MutableLiveData<String>()
    /** Set once a membership purchase is confirmed (PaymentStatusHandler). */
    val isCompleted = MutableLiveData<Boolean>()

    /* ---- beautify (area beautify) ---- */

    /** Set once a poll of the enhancement job has the enhanced image (BeautifyResultHandler). */
    val isPollingComplete = MutableLiveData<Boolean>()

    /** A processing error, which the beautify screen shows in its loading text. */
    val errorMessage: MutableLiveData<String?> get() = _errorState

    /** Records the image the user downloaded next to its original (POST upload-last-downloaded-image); uploadResult hears when it is kept. */
    fun uploadLastDownloadedImage(originalImage: String, processedImage: String) {
        uploadLastDownloadedImageUseCase(processedImage, originalImage)
            .onEach { if (it?.status == com.talreria.android.presentation.util.parsing.Status.SUCCESS) _uploadResult.postValue(Unit) }
            .launchIn(viewModelScope + Dispatchers.IO)
    }
}
