package app.beautify

import com.talreria.android.R
import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.data.model.MetaInit
import com.talreria.android.data.model.User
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
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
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
import app.account.FetchMetaInit
import app.account.QuoteCategoriesFetch
import app.account.UserConfigCoroutine
import android.os.Handler
import android.os.Looper
import com.talreria.android.data.model.BeautifyImageIdResponse
import com.talreria.android.data.model.ImageInfo
import com.talreria.android.data.model.PostMedia
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import utils.ImageCompressor
import app.image.ImageInfoUtils
import com.talreria.android.data.model.InitData
import com.talreria.android.data.model.MembershipDetailsData
import com.talreria.android.data.model.MembershipPaymentStatusData
import com.talreria.android.data.model.QuotesCategoryObject
import com.talreria.android.data.model.MetaObject
import com.talreria.android.data.model.UserConfigData

// The payloads of the view model's states, under the names its declarations give them.
typealias PaymentPlans = MembershipDetailsData
typealias GeneralMessageData = MembershipPaymentStatusData
typealias UserConfig = Any
typealias MetaInitClass = MetaInit<InitData>
typealias QuoteCategoriesClass = MetaObject<QuotesCategoryObject>
typealias UploadWrapper = ArrayList<PostMedia>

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
        MutableLiveData<ApiState<MetaInitClass>>()

    private val _tabState =
        MutableLiveData<ApiState<MetaInitClass>>()
    val tabState: MutableLiveData<ApiState<MetaInitClass>> = _tabState

    private val _quoteState =
        MutableLiveData<ApiState<QuoteCategoriesClass>>()
    val quoteState: MutableLiveData<ApiState<QuoteCategoriesClass>> = _quoteState

    private val _uploadStatusState = MutableLiveData<ApiState<BeautifyImageIdResponse>>()
    val uploadStatusState: MutableLiveData<ApiState<BeautifyImageIdResponse>> = _uploadStatusState
    /* -----------------------------------------------------------
     * API functions
     * ----------------------------------------------------------- */

    fun fetchPaymentPlans() {
        val source = "HOME"
        getPaymentPlansUseCase.invoke(source)
            .onEach(forwarder(ForwardPaymentPlansResource(this, null)))
            .launchIn(viewModelScope + Dispatchers.IO)
    }

    fun fetchUserById(id: String) {
        getUserByIdUseCase.invoke(id)
            .onEach(forwarder(ResourceStateEmitterD(this, null)))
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
        files: List<MultipartBody.Part>
    ) {
        Logger.debug(files.toString())
        Logger.trace(files.toString())
        uploadMultiPartUC
            .invoke(type,files)
            .onEach(forwarder(ForwardUploadResource(this, null)))
            .launchIn(viewModelScope + Dispatchers.IO)
    }


    fun onEnhancementRequested(mediaUrl: String, enhancementType: String?) {
        enhanceImageUseCase.invoke(mediaUrl, enhancementType)
            .onEach(forwarder(ResourceStateEmitterC(this, null)))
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
                .onEach(viewModel.forwarder(ForwardTabResource(viewModel, null)))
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
        Status.ERROR -> ApiState(false, null, message ?: R.string.error_msg_something_went_wrong)
        Status.LOADING -> ApiState(true, null, null)
    }
    

    /* ---- home (area home): categories, the feed of a category, configuration ---- */

    /** Loads the quote categories into [quoteState]. */
    fun fetchQuoteCategories() {
        flow { QuoteCategoriesFetch(getQuoteCategoriesUseCase).invoke(this) }
            .onEach { _quoteState.postValue(it.toApiState()) }
            .launchIn(viewModelScope + Dispatchers.IO)
    }

    private var feedJob: Job? = null

    /**
     * Loads the first page of the [tabType] feed, narrowed to quote [category] when given, into [tabState];
     * a load still under way is dropped, so an older answer can't replace the newer feed.
     */
    fun refreshCategoryFeed(tabType: String, category: String?) {
        feedJob?.cancel()
        feedJob = flow { FetchMetaInit(getInitListUseCase, tabType, null, null, category).invoke(this) }
            .onEach { _tabState.postValue(it.toApiState()) }
            .launchIn(viewModelScope + Dispatchers.IO)
    }

    /** Loads the user configuration (GET configuration) into [configState]. */
    fun fetchUserConfig() {
        flow { UserConfigCoroutine(getConfigUseCase).invoke(this) }
            .onEach { _configState.postValue(it.toApiState()) }
            .launchIn(viewModelScope + Dispatchers.IO)
    }

    /* -----------------------------------------------------------
     * Beautify screen (area beautify): BeautifyFragment names this view model BeautifyViewModel
     * ----------------------------------------------------------- */

    // The LiveData the state forwarders (ForwardXResource, ResourceStateEmitterX) write, by their names.
    @JvmField val mutableHomeState = _homeState
    @JvmField val mutablePaymentPlansState = _paymentPlansState
    @JvmField val mutablePaymentStatusState = _paymentStatusState
    @JvmField val mutableConfigState = _configState
    @JvmField val mutableUserState = _userState
    @JvmField val mutableUploadState = _uploadState
    @JvmField val mutableInitListState = _initListState
    @JvmField val mutableMetaInitState = _metaInitState
    @JvmField val mutableTabState = _tabState
    @JvmField val mutableQuoteState = _quoteState
    @JvmField val mutableUploadStatusState = _uploadStatusState

    /** Records the last beautified image of a job (update-last-beautified-image). */
    val enhancedImageRepository: ImageRepositoryHolder get() = uploadLastBeautifiedImageUseCase

    /** Records the uploaded original of a job (update-original-image). */
    val originalImageRepository: OriginalImageRepository get() = uploadOriginalImageUseCase

    /** Queues uploaded originals for the server's batch enhancement. */
    val pipelineRepo: EnhancePipeline by lazy { EnhancePipeline(enhanceImageUseCase.repository, preferenceHelper) }

    /** The URL of each uploaded original photo. */
    val uploadResult = MutableLiveData<String>()

    /** The enhanced image's URL, once a poll of the job has one. */
    val enhanceResult = MutableLiveData<String>()

    /** An enhanced image the screen should download: a retried poll found it. */
    val enhancedImage = MutableLiveData<String>()

    /** True when the enhance request failed, false when a poll of the job failed. */
    val enhanceFailed = MutableLiveData<Boolean>()

    /** Each poll of the enhancement job (GET ai-enhance-image/{id}). */
    val enhancePollState = MutableLiveData<ApiState<BeautifyImageIdResponse>>()

    private var lastEnhanceUrl: String? = null
    private var lastImageId: String? = null
    private var enhanceRetries = 0
    private var pollRetries = 0

    /** Uploads [uris] to media/[folderPath]; [onUploaded] gets the first one's URL, or null if the upload failed. */
    fun uploadImages(context: Context, uris: ArrayList<Uri>, folderPath: String, isOriginal: Boolean, onUploaded: (String?) -> Unit) =
        uploadImageUris(context, uris, folderPath, isOriginal, MainHandlerHolder(onUploaded))

    /**
     * Makes an upload part of each Uri (compressed to the configuration's upload size when [compress]) and
     * uploads them to media/[folderPath] into uploadState; [mainHandler] gets the first uploaded URL on the main
     * thread, and uploadResult has it too.
     */
    private suspend fun uploadImagesToCloudinary(uris: ArrayList<Uri>, context: Context, compress: Boolean, mainHandler: MainHandlerHolder?, folderPath: String) {
        val config = preferenceHelper.configurationData
        val parts = uris.mapIndexedNotNull { index, uri ->
            val path = FileUtils.getPath(context, uri) ?: return@mapIndexedNotNull null
            val suffix = "${System.currentTimeMillis()}${index + 1}"
            val file = if (compress) File(
                ImageCompressor.getInstance(context).process(
                    path, File(context.cacheDir, suffix), false, null,
                    config?.uploadCompressionHeight ?: 2048f, config?.uploadCompressionWidth ?: 2048f,
                    false, null, null, null
                )
            ) else File(path)
            MultipartBody.Part.createFormData(suffix, file.name, file.asRequestBody(context.contentResolver.getType(uri)?.toMediaTypeOrNull()))
        }
        uploadMultiPartUC(folderPath, parts)
            .onEach(forwarder(ForwardUploadResource(this, null)))
            .collect { resource ->
                if (resource?.status == Status.LOADING) return@collect
                val url = (resource?.data as? List<*>)?.firstNotNullOfOrNull { (it as? PostMedia)?.mediaURL }
                url?.let { uploadResult.postValue(it) }
                mainHandler?.deliver(url)
            }
    }

    /** Asks the server to enhance [imageUrl] with the signed-in user's engine; the answers land in uploadStatusState. */
    fun startEnhance(imageUrl: String) {
        if (imageUrl != lastEnhanceUrl) enhanceRetries = 0
        lastEnhanceUrl = imageUrl
        enhanceImageUseCase(imageUrl, preferenceHelper.signedInUser?.enhancementType)
            .onEach(forwarder(ResourceStateEmitterC(this, null)))
            .onEach { if (it.status == Status.ERROR) enhanceFailed.postValue(true) }
            .launchIn(viewModelScope + Dispatchers.IO)
    }

    /** Sends the last enhance request again, once. */
    fun retryEnhancement() {
        val url = lastEnhanceUrl ?: return
        if (enhanceRetries++ < 1) startEnhance(url)
    }

    /** Polls enhancement job [imageId] into enhancePollState; a finished job's URL also goes to enhanceResult. */
    fun pollEnhancedImage(imageId: String) {
        if (imageId != lastImageId) pollRetries = 0
        lastImageId = imageId
        getEnhanceImageUseCase(imageId)
            .onEach { resource ->
                enhancePollState.postValue(resource.toApiState() as ApiState<BeautifyImageIdResponse>)
                when (resource.status) {
                    Status.SUCCESS -> (resource.data as? BeautifyImageIdResponse)?.url?.let { enhanceResult.postValue(it) }
                    Status.ERROR -> enhanceFailed.postValue(false)
                    Status.LOADING -> Unit
                }
            }
            .launchIn(viewModelScope + Dispatchers.IO)
    }

    /**
     * After a failed poll: waits 2 s and asks for the last job again, up to three times for [attempt] 0
     * (fewer for later attempts); a URL it finds goes to enhancedImage.
     */
    fun downloadEnhancedImageWithRetry(attempt: Int) {
        val imageId = lastImageId ?: return
        if (pollRetries++ + attempt >= 3) return
        viewModelScope.launch(Dispatchers.IO) {
            delay(2000)
            getEnhanceImageUseCase(imageId).collect { resource ->
                (resource.data as? BeautifyImageIdResponse)?.url?.let { enhancedImage.postValue(it) }
            }
        }
    }

    /** Reads the app configuration (GET configuration) into configState and keeps it in the preferences. */
    fun fetchConfiguration() {
        getConfigUseCase()
            .onEach(forwarder(ResourceStateEmitterA(this, null)))
            .onEach { resource -> (resource.data as? MetaObject<*>)?.data?.let { preferenceHelper.configData = it as? UserConfigData } }
            .launchIn(viewModelScope + Dispatchers.IO)
    }

    /** Size, type, name and byte count of the image at [uri]. */
    fun getImageInfo(context: Context, uri: Uri): ImageInfo? = ImageInfoUtils.getImageInfo(context, uri)

    /** An onEach action made of a state forwarder: the compiled lambda that turns each Resource into its LiveData's ApiState. */
    @Suppress("UNCHECKED_CAST")
    private fun forwarder(lambda: Any): suspend (Any?) -> Unit = lambda as suspend (Any?) -> Unit
}
