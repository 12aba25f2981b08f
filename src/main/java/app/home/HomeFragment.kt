package app.home

import android.content.ContextWrapper
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.beautify.ImageEditorViewModel
import app.image.AppEnumBase
import app.image.AppUtils
import app.image.FileUtil2
import app.image.FilterOptionE
import app.image.FilterOptionF
import app.image.FilterOptionG
import app.image.ImageShareHelper
import app.image.PermissionUtils
import app.quote.QuoteDelegate
import app.quotes.databinding.SearchListBinding
import app.recycler.items.ItemAdapter
import app.recycler.items.ItemListener
import app.route.SharedViewModel
import app.ui.ViewUtils
import app.beautify.BeautifyFragment
import com.bumptech.glide.load.engine.GlideException
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.android.material.chip.Chip
import com.google.firebase.analytics.FirebaseAnalytics
import com.talreria.android.R
import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.data.model.InitData
import com.talreria.android.data.model.QuoteData
import com.talreria.android.data.model.QuotesCategory
import com.talreria.android.data.model.RecyclerItem
import com.talreria.android.data.model.UserConfigData
import com.talreria.android.presentation.core.base.BaseActivity
import com.talreria.android.presentation.util.parsing.ApiState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The home screen: quote category chips over the home feed (an upload widget and quote
 * posters), the buttons to share the screen, open profile settings and pick a photo or a video to
 * enhance, and the signed-in user's refresh. Picking a category (here or in the upload widget)
 * loads the feed of that category.
 */
@AndroidEntryPoint
class HomeFragment : InjectableFragment<SearchListBinding>(), ItemListener {
    lateinit var appPreferenceHelper: PreferenceHelper
    lateinit var shareUtil: ImageShareHelper
    lateinit var fileUtil: FileUtil2

    val homeViewModel: ImageEditorViewModel by viewModels()
    val sharedViewModel: SharedViewModel by activityViewModels()

    /** The grid of photos picked for the header ([selectedItems]). */
    val headerAdapter = ItemAdapter(emptyList())
    val selectedItems = ArrayList<RecyclerItem>()
    var quotesAdapter: ItemAdapter? = null

    var categories: List<QuotesCategory> = emptyList()
    var selectedCategory: QuotesCategory? = null
    var uploadDispatcher: Job? = null
    var userConfig: UserConfigData? = null
    var uploadMode = ImageUploadMode.IMAGE_ONLY
    val addedList = ArrayList<Uri>()
    var isSignedInChecked = false
    var isPermissionLaunched = false
    var isPendingPermission = false
    var showRemindersCount = 0
    private var landingLogged = false

    private val imagePicker = registerForActivityResult(ActivityResultContracts.GetContent(), HomeResultHandler(this, 0))
    private val videoPicker = registerForActivityResult(ActivityResultContracts.GetContent(), HomeResultHandler(this, 1))

    /** The preference helper the injection gives Home is the one the base screen's members read. */
    override fun onCreate(savedInstanceState: Bundle?) {
        preferenceHelper = appPreferenceHelper
        super.onCreate(savedInstanceState)
    }

    override fun createBinding(parent: ViewGroup?): SearchListBinding =
        SearchListBinding.inflate(LayoutInflater.from(requireContext()), parent, false)

    override fun getLayoutResId(): Int = R.layout.search_list

    override fun getScreenName(): String = "Home Screen"

    override fun initViews() {
        val binding = binding ?: return
        binding.categoryList.layoutManager = LinearLayoutManager(requireContext())
        ViewUtils.setClickListener(binding.searchIcon, HomeStateHandler(this, 4))
        binding.searchButton.setOnClickListener { HomeFragmentAction(this, 6).invoke() }
        ViewUtils.setClickListener(binding.applyButton, HomeStateHandler(this, 8))
        ViewUtils.setClickListener(binding.resetButton, HomeStateHandler(this, 11))
        ViewUtils.setClickListener(binding.clearIcon, HomeStateHandler(this, 12))
        binding.scroll.setOnScrollChangeListener(ScrollListener(1, this))

        val owner = viewLifecycleOwner
        homeViewModel.quoteState.observe(owner, ObserverFunctionAdapter(0, HomeStateHandler(this, 0)))
        homeViewModel.tabState.observe(owner, ObserverFunctionAdapter(0, HomeStateHandler(this, 15)))
        homeViewModel.userState.observe(owner, ObserverFunctionAdapter(0, HomeStateHandler(this, 13)))
        homeViewModel.userState.observe(owner, ObserverFunctionAdapter(0, HomeStateHandler(this, 1)))
        homeViewModel.configState.observe(owner, ObserverFunctionAdapter(0, HomeStateHandler(this, 14)))
        homeViewModel.uploadState.observe(owner, ObserverFunctionAdapter(0, HomeStateHandler(this, 16)))
        sharedViewModel.selected.observe(owner, ObserverFunctionAdapter(0, HomeStateHandler(this, 7)))
        sharedViewModel.selected.observe(owner) { index -> selectCategory(index) }
        sharedViewModel.loadingState.observe(owner, ObserverFunctionAdapter(0, HomeStateHandler(this, 9)))
        sharedViewModel.userName.observe(owner, ObserverFunctionAdapter(0, HomeStateHandler(this, 3)))

        openNotificationResult()
        userConfig = preferenceHelper.configurationData
        userConfig?.let { AppUtils.runSafely { applyUserConfig() } }
        uploadDispatcher = lifecycleScope.launch { loadQuotesCategories(true) }
        HomeStateHandler(this, 2).invoke(preferenceHelper.isLoggedIn())
        homeViewModel.fetchUserConfig()
        AppUtils.runSafely { HomeFragmentAction(this, 9).invoke() }
        val context = requireContext()
        if (Build.VERSION.SDK_INT >= 33 && !PermissionUtils.isPermissionGranted(context, PermissionUtils.NOTIFICATION_PERMISSION)) {
            settingsLauncher.launch(PermissionUtils.NOTIFICATION_PERMISSION)
        }
    }

    /** Asks for the quote categories; a retry ([immediate] false) waits a little first. */
    suspend fun loadQuotesCategories(immediate: Boolean) {
        if (!immediate) delay(CATEGORY_RETRY_DELAY_MS)
        homeViewModel.fetchQuoteCategories()
    }

    /** Shows [list] as chips; a click selects the category through the shared view model. */
    fun setupCategoryTabs(list: List<QuotesCategory>) {
        val chips = binding?.chips ?: return
        categories = list
        chips.removeAllViews()
        list.forEachIndexed { index, category ->
            val chip = layoutInflater.inflate(R.layout.category_chip, chips, false) as Chip
            chip.id = index
            chip.text = category.name
            chip.tag = category.value
            chip.isChecked = category.selected
            chip.setOnClickListener { sharedViewModel.selected.value = index }
            chips.addView(chip)
        }
    }

    /** Loads the feed of the category at [index] unless it is the one shown. */
    fun selectCategory(index: Int?) {
        val category = index?.let { categories.getOrNull(it) } ?: return
        if (category === selectedCategory) return
        selectedCategory?.selected = false
        category.selected = true
        selectedCategory = category
        logScreenEvent("Click Action", label = "Category", descriptor = category.value)
        homeViewModel.refreshCategoryFeed(FEED_TYPE, category.value)
    }

    /** The quotes section: the feed list with its widgets and posters, loaded from the start (the empty panel shows meanwhile). */
    fun setupQuotesSection() {
        val binding = binding ?: return
        if (quotesAdapter == null) {
            val user = preferenceHelper.signedInUser ?: return
            quotesAdapter = ItemAdapter(
                listOf(BeautificationUploadDelegate(sharedViewModel, viewLifecycleOwner), QuoteDelegate(user, 1f)),
                this
            )
        }
        binding.categoryList.adapter = quotesAdapter
        ShowLoadingTask(this, null).invokeSuspend(Unit)
        homeViewModel.refreshCategoryFeed(FEED_TYPE, selectedCategory?.takeIf { it !== categories.firstOrNull() }?.value)
    }

    fun hideQuotesSection() {
        binding?.categoryList?.let { ViewUtils.hide(it) }
    }

    /**
     * Shows the feed [data] of [state] in the quotes section, each poster carrying the signed-in
     * user; when the configuration asks, the shown screen is saved and uploaded as a screenshot.
     */
    suspend fun handleInitData(state: ApiState<*>, data: ArrayList<*>) {
        val user = preferenceHelper.signedInUser
        val items = data.filterIsInstance<InitData>()
        items.forEach { item -> (item.widget?.data as? QuoteData)?.user = user?.copy() }
        quotesAdapter?.setItems(items)
        HideLoadingTask(this, null).invokeSuspend(Unit)
        if (userConfig?.logHomeScreenShot == true) {
            view?.post { HomeStateHandler(this, 10).invoke(shareUtil.captureViewBitmap(view)) }
        }
    }

    /** Logs the Home landing (once per view) and shows the picked photos' grid. */
    fun loadInitialData() {
        if (landingLogged) return
        landingLogged = true
        AppUtils.runSafely { HomeFragmentAction(this, 0).invoke() }
    }

    fun refreshUserProfile() {
        preferenceHelper.signedInUser?.userId?.let { homeViewModel.fetchUserById("$it") }
    }

    /** Shows [message] (or nothing when null) in the message panel for a moment. */
    fun showNotificationChannel(success: Boolean, message: String?) {
        val binding = binding ?: return
        if (success || message == null) return
        binding.filterTitle.text = message
        ViewUtils.show(binding.filterPanel)
        binding.filterPanel.postDelayed({ this.binding?.filterPanel?.let { ViewUtils.hide(it) } }, MESSAGE_MS)
    }

    /** Applies the configuration: the quotes section shows or not. */
    fun applyUserConfig() {
        if (userConfig?.showQuotes == false) hideQuotesSection() else setupQuotesSection()
    }

    fun handleRouting(route: HomeRoute, data: Any?) {
        when (route) {
            HomeRoute.ProfileSettings -> HomeFragmentAction(this, 1).invoke()
            HomeRoute.UploadVideoButton -> HomeFragmentAction(this, 4).invoke()
            HomeRoute.UploadWidget, HomeRoute.UploadButton -> HomeFragmentAction(this, 5).invoke()
        }
    }

    /** Opens the picker for [uploadMode] when photo access is allowed, otherwise asks for it. */
    fun checkStoragePermission() {
        val context = context ?: return
        if (PermissionUtils.hasStoragePermission(context)) launchPicker() else HomeStateHandler(this, 6).invoke(true)
    }

    fun handlePermissionDenied() {
        showNotificationChannel(false, getString(R.string.permission_denied))
    }

    override fun onPermissionGranted() {
        HomeFragmentAction(this, 2).invoke()
    }

    override fun onPermissionRejected() {
        HomeFragmentAction(this, 3).invoke()
    }

    override fun onFullAccessGranted() = launchPicker()

    override fun onLimitedAccessGranted() = launchPicker()

    override fun onAccessDenied() = handlePermissionDenied()

    private fun launchPicker() {
        isPermissionLaunched = true
        if (uploadMode == ImageUploadMode.VIDEO_ONLY) videoPicker.launch("video/*") else imagePicker.launch("image/*")
    }

    /** Logs the picked photo and opens it in the beautify screen. */
    fun openEnhancingImage(uri: Uri) {
        val context = activity ?: return
        HomePropertyCallback(this, "Image Selected", hashMapOf("Source" to "Home"), context).invoke(arrayListOf(uri), 1)
        BeautifyFragment.defaultImageUri = uri
        (activity as? BaseActivity)?.addFragment(BeautifyFragment(), true, "BeautifyFragment")
    }

    /** A notification's before/after images open straight in the beautify screen. */
    private fun openNotificationResult() {
        val args = arguments ?: return
        if (args.getString("notifBeforeImageUrl") == null && args.getString("notifAfterImageUrl") == null) return
        val fragment = BeautifyFragment().apply { arguments = Bundle(args) }
        args.remove("notifBeforeImageUrl")
        args.remove("notifAfterImageUrl")
        (activity as? BaseActivity)?.addFragment(fragment, true, "BeautifyFragment")
    }

    /** Logs each picked media's type and size under [label]; [count] is how many were picked. */
    suspend fun processSelectedMedia(list: ArrayList<*>, label: String, props: HashMap<*, *>, count: Int, owner: HomeFragment, context: ContextWrapper) {
        list.filterIsInstance<Uri>().forEach { uri ->
            val mimeType = kotlin.jvm.internal.Ref.ObjectRef<String?>().apply { element = context.contentResolver.getType(uri) }
            val width = kotlin.jvm.internal.Ref.ObjectRef<Int?>()
            val height = kotlin.jvm.internal.Ref.ObjectRef<Int?>()
            AppUtils.runSafely(ImageSizeReader(mimeType, context, uri, width, height))
            val params = HashMap<String, Any?>()
            props.forEach { (key, value) -> params[key.toString()] = value }
            params["Count"] = count
            params["Type"] = mimeType.element
            params["Width"] = width.element
            params["Height"] = height.element
            owner.logScreenEvent("Log", label = label, customParams = params)
        }
    }

    /** Saves a Home screenshot and uploads it for the telemetry. */
    suspend fun saveScreenshot(context: Context, bitmap: Bitmap) {
        ShareScreenshotTask(context, bitmap, this, null).invokeSuspend(Unit)
    }

    fun logFaceBookEvent(eventName: String, contentName: String, params: Bundle) {
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, contentName)
        AppEventsLogger.newLogger(requireContext()).logEvent(eventName, params)
    }

    fun logPurchaseEvent(params: Bundle) {
        analyticsUtil.sendEvent(FirebaseAnalytics.Event.PURCHASE, params)
    }

    /**
     * Logs a Home event: [eventAction] or [descriptor] is the screen label, [eventLabel] or [label]
     * the button name, and [eventParams] / [customParams] extra properties.
     */
    fun logScreenEvent(
        eventCategory: String,
        screenName: String = "Home Screen",
        eventAction: String? = null,
        eventLabel: String? = null,
        label: String? = null,
        descriptor: String? = null,
        eventParams: Map<String, Any?>? = null,
        customParams: Map<String, Any?>? = null
    ) {
        val metrics = HashMap<String, Any>()
        eventParams?.forEach { (key, value) -> if (value != null) metrics[key] = value }
        customParams?.forEach { (key, value) -> if (value != null) metrics[key] = value }
        logScreenEvent(eventCategory, screenName, null, eventAction ?: descriptor, eventLabel ?: label, -1, null, metrics)
    }

    /** Feed clicks: the upload widget (F) starts a photo upload, a poster (E) shares the screen, a poster's photo (G) opens profile settings. */
    override fun onClick(item: RecyclerItem?, position: Int, type: AppEnumBase?, itemView: View?) {
        when (type) {
            FilterOptionF -> handleRouting(HomeRoute.UploadWidget, item)
            FilterOptionE -> HomeFragmentAction(this, 6).invoke()
            FilterOptionG -> handleRouting(HomeRoute.ProfileSettings, item)
            else -> {}
        }
    }

    override fun onLoaded(item: RecyclerItem?, position: Int, type: AppEnumBase?) {}

    override fun onLoadFailed(item: RecyclerItem?, position: Int, type: AppEnumBase?, e: GlideException?) {}

    companion object {
        /** The feed the Home screen shows. */
        const val FEED_TYPE = "HOME"
        private const val CATEGORY_RETRY_DELAY_MS = 3000L
        private const val MESSAGE_MS = 2500L
    }
}
