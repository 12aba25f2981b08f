package app.beautify

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.data.model.GeneralMessageData
import com.talreria.android.data.model.MetaInit
import com.talreria.android.data.model.MetaInitClass
import com.talreria.android.data.model.PaymentPlans
import com.talreria.android.data.model.QuoteCategoriesClass
import com.talreria.android.data.model.UploadWrapper
import com.talreria.android.data.model.User
import com.talreria.android.data.model.UserConfig
import com.talreria.android.presentation.util.parsing.ApiState
import app.account.EnhanceImageRepoHolder
import app.account.EnhancedImageRepoHolder
import app.account.ImageRepositoryHolder
import app.account.MetaInitDependencies
import app.account.MultiPartRepository
import app.account.OrderCreator
import app.account.OriginalImageRepository
import app.account.PaymentDeps
import app.account.PaymentPlanDependencies
import app.account.QuoteDeps
import app.account.UpdateUserPreferenceUseCase
import app.account.UserConfigRepoHolder
import app.account.UserDeps
import app.image.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import app.account.FetchPaymentPlans
import app.account.MembershipOrderCall
import app.account.PaymentStatusFetch
import app.file.FileUtils
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import com.talreria.android.data.model.MembershipPaymentOrderData
import com.talreria.android.data.model.MembershipPlanDetails
import com.talreria.android.presentation.util.parsing.NetworkError
import com.talreria.android.presentation.util.parsing.Resource
import com.talreria.android.presentation.util.parsing.Status
import java.io.File
import kotlinx.coroutines.flow.flow

class ImageEditorViewModel(
    private val preferenceHelper: PreferenceHelper,
    private val uploadMultiPartUC: MultiPartRepository,
    private val enhanceImageUseCase: EnhanceImageRepoHolder,
    private val getEnhanceImageUseCase: EnhancedImageRepoHolder,
    private val getPaymentPlansUseCase: PaymentPlanDependencies,
    private val getUserByIdUseCase: UserDeps,
    private val createOrderUseCase: OrderCreator,
    private val getPaymentStatusUseCase: PaymentDeps,
    private val getConfigUseCase: UserConfigRepoHolder,
    updateUserPreferenceUseCase: UpdateUserPreferenceUseCase,
    private val uploadOriginalImageUseCase: OriginalImageRepository,
    private val getInitListUseCase: MetaInitDependencies,
    private val uploadLastBeautifiedImageUseCase: ImageRepositoryHolder,
    private val getQuoteCategoriesUseCase: QuoteDeps,
) : ViewModel() {


    private val _homeState = MutableLiveData<ApiState<PaymentPlans>>()
    val homeState: MutableLiveData<ApiState<PaymentPlans>> = _homeState

    private val _paymentPlansState = MutableLiveData<ApiState<PaymentPlans>>()
    val paymentPlansState: MutableLiveData<ApiState<PaymentPlans>> = _paymentPlansState

    private val _paymentStatusState = MutableLiveData<ApiState<GeneralMessageData>>()
    val paymentStatusState: MutableLiveData<ApiState<GeneralMessageData>> = _paymentStatusState

    private val _configState = MutableLiveData<ApiState<UserConfig>>()
    val configState: MutableLiveData<ApiState<UserConfig>> = _configState

    private val _userState = MutableLiveData<ApiState<User>>()
    val userState: MutableLiveData<ApiState<User>> = _userState

    private val _uploadState = MutableLiveData<ApiState<UploadWrapper>>()
    val uploadState: MutableLiveData<ApiState<UploadWrapper>> = _uploadState

    private val _initListState = MutableLiveData<ApiState<MetaInitClass>>()
    val initListState: MutableLiveData<ApiState<MetaInitClass>> = _initListState

    private val _metaInitState =
        MutableLiveData<ApiState<MetaInit>>()

    private val _tabState =
        MutableLiveData<ApiState<MetaInit>>()
    val tabState: MutableLiveData<ApiState<MetaInit>> = _tabState

    private val _quoteState =
        MutableLiveData<ApiState<QuoteCategoriesClass>>()
    val quoteState: MutableLiveData<ApiState<QuoteCategoriesClass>> = _quoteState

    private val _uploadStatusState = MutableLiveData<ApiState<UploadWrapper>>()
    val uploadStatusState: MutableLiveData<ApiState<UploadWrapper>> = _uploadStatusState
    /* -----------------------------------------------------------
     * API functions
     * ----------------------------------------------------------- */

    fun fetchPaymentPlans() {
        val source = "HOME"
        getPaymentPlansUseCase.invoke(source)
            .onEach { _paymentPlansState.postValue(it) }
            .launchIn(viewModelScope + Dispatchers.IO)
    }

    fun fetchUserById(id: String) {
        getUserByIdUseCase.invoke(id)
            .onEach { _userState.postValue(it) }
            .launchIn(viewModelScope + Dispatchers.IO)
    }

    fun uploadImageUris(
        context: Context,
        uriList: ArrayList<Uri>,
        folderPath: String,
        isOriginal: Boolean,
        mainHandler: MainHandlerHolder?) {
        viewModelScope.launch(Dispatchers.IO) {
            uploadImagesToCloudinary(uriList, context, isOriginal, mainHandler,folderPath)
        }
    }

    fun uploadFilesByType(
        type: String,
        files: List<Any>
    ) {
        Logger.debug(files.toString())
        Logger.trace(files.toString())
        uploadMultiPartUC
            .invoke(type,files)
            .onEach { _uploadState.postValue(it) }
            .launchIn(viewModelScope + Dispatchers.IO)
    }


    fun onEnhancementRequested(mediaUrl: String, enhancementType: String?) {
        enhanceImageUseCase.invoke(mediaUrl, enhancementType)
            .onEach { _uploadStatusState.postValue(it) }
            .launchIn(viewModelScope + Dispatchers.IO)
            }
    companion object {
        @JvmStatic
        fun refreshTabData(
            viewModel: ImageEditorViewModel,
            tabType: String,
            forceRefresh: Boolean = false
        ) {
            // Reset the loaded page so the list is fetched from the start
            if (forceRefresh) {
                val currentState = viewModel._tabState.value
                currentState?.data?.data = null
                currentState?.data?.offset = null
            }

            val offset = viewModel._tabState.value?.data?.offset

            viewModel.getInitListUseCase.invoke(tabType, offset, null)
                .onEach { viewModel._tabState.postValue(it) }
                .launchIn(viewModel.viewModelScope + Dispatchers.IO)
        }

        /** Upload media files */
        @JvmStatic
        fun uploadImagesFromFolder(viewModel: ImageEditorViewModel, context: Context,uriList:ArrayList<Uri>,folderPath:String) {

            viewModel.uploadImageUris(context, uriList,folderPath,false,null)

        }
    }

    /* -----------------------------------------------------------
     * Payment screen and video upload (area payvideo)
     * ----------------------------------------------------------- */

    /** The order created for the plan being bought; PaymentFragment hands it to the checkout. */
    val orderState = MutableLiveData<ApiState<MembershipPaymentOrderData>>()

    /** Creates the premium orders (PaymentClickHandler builds MembershipOrderCall with it). */
    val repository: OrderCreator get() = createOrderUseCase

    /** Loads the plans the payment screen offers (GET premium/v1.2/plans) into homeState. */
    fun loadConfig() {
        flow { FetchPaymentPlans("PAYMENT", getPaymentPlansUseCase).invoke(this) }
            .onEach { _homeState.postValue(it.toApiState()) }
            .launchIn(viewModelScope + Dispatchers.IO)
    }

    /**
     * Creates an order for [plan] (POST premium/orders) into [orderState]. The server makes the order
     * for the signed-in user and gives it its id, so [orderId] and [userId] are not sent.
     */
    fun submitPayment(plan: MembershipPlanDetails, orderId: String?, userId: Long?) {
        val planId = plan.planId ?: return
        flow { MembershipOrderCall(planId, null, createOrderUseCase).invoke(this) }
            .onEach { it?.let { resource -> orderState.postValue(resource.toApiState()) } }
            .launchIn(viewModelScope + Dispatchers.IO)
    }

    /** Reads the state of order [orderId] (GET premium/orders/{id}) into paymentStatusState. */
    fun fetchPaymentStatus(orderId: String) {
        flow { PaymentStatusFetch(getPaymentStatusUseCase, orderId).invoke(this) }
            .onEach { _paymentStatusState.postValue(it.toApiState()) }
            .launchIn(viewModelScope + Dispatchers.IO)
    }

    /**
     * Compresses the video at [uri] as the configuration's ffmpeg command says (reporting 0 and 100 to
     * [onCompressionProgress]), then uploads it to pixoraVideos through VideoUploadLauncher, which
     * reports the file to [onFileReady] and the upload's progress to [onUploadProgress]; the result
     * lands in uploadState. A video that can't be read lands there as an error.
     */
    fun compressAndUploadVideo(
        uri: Uri,
        context: Context,
        onFileReady: (File) -> Unit,
        onCompressionProgress: (Int) -> Unit,
        onUploadProgress: (Int) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            onCompressionProgress(0)
            val source = FileUtils.getPath(context, uri)?.let { File(it) }
            if (source == null || !source.canRead()) {
                _uploadState.postValue(ApiState(false, null, NetworkError.Unknown("Cannot read the video $uri")))
                return@launch
            }
            val config = preferenceHelper.configurationData
            val command = config?.ffmpegCompressionCommand
            var video = source
            if (config?.shouldFfmpegCompress == true && command != null) {
                val output = File(context.cacheDir, "VID_" + System.currentTimeMillis() + "." + source.extension)
                val session = FFmpegKit.execute(
                    command.replace("[input]", source.absolutePath).replace("[output]", output.absolutePath)
                )
                if (ReturnCode.isSuccess(session.returnCode)) video = output
            }
            onCompressionProgress(100)
            VideoUploadLauncher(context, Uri.fromFile(video), onFileReady, this@ImageEditorViewModel, onUploadProgress).run()
        }
    }

    private fun <T> Resource<T>.toApiState(): ApiState<T> = when (status) {
        Status.SUCCESS -> ApiState(false, data, null)
        Status.ERROR -> ApiState(false, null, message ?: 2131755306)
        Status.LOADING -> ApiState(true, null, null)
    }
}
