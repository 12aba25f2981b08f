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
    

    /* ---- home (area home): categories, the feed of a category, configuration ---- */

    /** Loads the quote categories into [quoteState]. */
    fun fetchQuoteCategories() {
        getQuoteCategoriesUseCase.invoke()
            .onEach { _quoteState.postValue(it) }
            .launchIn(viewModelScope + Dispatchers.IO)
    }

    /** Loads the first page of the [tabType] feed, narrowed to quote [category] when given, into [tabState]. */
    fun refreshCategoryFeed(tabType: String, category: String?) {
        getInitListUseCase.invoke(tabType, null, null, category)
            .onEach { _tabState.postValue(it) }
            .launchIn(viewModelScope + Dispatchers.IO)
    }

    /** Loads the user configuration into [configState]. */
    fun loadConfig() {
        getConfigUseCase.invoke()
            .onEach { _configState.postValue(it) }
            .launchIn(viewModelScope + Dispatchers.IO)
    }
}
