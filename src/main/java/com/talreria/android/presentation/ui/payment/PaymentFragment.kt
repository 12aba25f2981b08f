/*
 * Runs the membership purchase screen. It lists plans from the stored plan bundle in a
 * three-column grid and lets the user pick one. The main button sends the chosen plan to the view
 * model for payment, and Razorpay reports the outcome through onPaymentSuccess and onPaymentError.
 * On success the screen shows a verifying card with a "do not leave" countdown and asks the view
 * model for the order's status. Each view-model state is handed to a numbered PaymentClickHandler.
 * The fields selectedPlan, paymentCompleted and shouldSyncUser decide what the main button does
 * and whether refresh asks for the user again.
 */
package com.talreria.android.presentation.ui.payment

import app.adapter.DelegateAdapter
import app.image.AppEnumBase as ClickType
import app.image.FilterOptionF
import app.payment.PaymentClickHandler
import app.payment.PaymentUiTask
import app.payment.PlanBundleSource
import app.recycler.items.ItemListener
import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsTracker
import app.analytics.TaskDispatcher
import app.image.AppUtils
import app.payment.PaymentCounterTextLoop
import app.payment.PaymentImageLoadListener
import app.payment.PaymentTimerLabel
import app.payment.SaveScreenshotCoroutine
import com.facebook.appevents.AppEventsLogger
import com.razorpay.PaymentResultListener
import com.talreria.android.data.model.MembershipDetailsData
import java.math.BigDecimal
import java.util.Currency
import kotlinx.coroutines.delay
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.gallery.BaseBindingFragment
import com.bumptech.glide.load.engine.GlideException
import com.talreria.android.R
import com.talreria.android.data.model.MembershipPlanDetails
import com.talreria.android.data.model.RecyclerItem
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentPaymentBinding
import app.ui.hide
import app.ui.onClick
import app.ui.show
import helpers.handleWindowInsets
import helpers.logEvent
import helpers.trackEvent
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import logging.Logger
import app.route.SharedViewModel
import app.image.ImageShareHelper
import util.runOnMainThread
import app.beautify.ImageEditorViewModel

@AndroidEntryPoint
class PaymentFragment : BaseBindingFragment<FragmentPaymentBinding>(), ItemListener, PaymentResultListener {
    val retryLimit = 150
    val retryDelaySeconds = 30
    val maxRetryCount = 10

    val idleTimeoutSeconds = 60

    // Length of the "do not leave" countdown shown after a successful payment
    private val timerDurationSeconds = 180L

    var enhancedUrl: String? = null
    var originalUrl: String? = null
    private var quoteImageUri: String? = null
    var enhancedImageUri: String? = null

    var selectedPlan: MembershipPlanDetails? = null
    var pendingCount = 0
    var paymentHelper: ImageShareHelper? = null
    /** Injected by the payment screen's Hilt base (app.payment.HiltFragmentBase) when it hosts the screen. */
    lateinit var analyticsTracker: AnalyticsTracker
    lateinit var imageShareHelper: ImageShareHelper
    var countDownTimer: CountDownTimer? = null

    @JvmField var paymentCompleted = false
    var orderId: String? = null

    var pollCount = 0
    var lastErrorCode: Int = 0
    var attemptCount = 0
    var paymentSource: String? = null

    private var landedSource: String? = null
    val planItems = arrayListOf<MembershipPlanDetails>()

    // ViewModels
    val paymentViewModel by viewModels<ImageEditorViewModel>()
    val checkoutViewModel: SharedViewModel by activityViewModels()
    /**
     * Gates syncSignedInUser and therefore refresh(). verifyOrder turns it off while an order is
     * being checked, and onPaymentError turns it back on.
     */
    var shouldSyncUser = true


    fun hasToolbar(): Boolean = false

    override fun createBinding(container: ViewGroup?): FragmentPaymentBinding =
        FragmentPaymentBinding.inflate(layoutInflater, container, false)

    override fun getLayoutResId(): Int = R.layout.fragment_payment

    override fun getScreenName(): String {
        return "Purchase Membership"
    }

    /**
     * Each field is overwritten only when its key holds a non-null string. A null that newInstance
     * stored leaves the field's current value in place. The keys must match the ones newInstance
     * writes.
     */
    override fun readArguments() {
        arguments?.apply {
            getString("enhancedUrl")?.let { enhancedUrl = it }
            getString("originalUrl")?.let { originalUrl = it }
            getString("quoteImageUri")?.let { quoteImageUri = it }
            getString("paymentSource")?.let { paymentSource = it }
            getString("enhancedImageUri")?.let { enhancedImageUri = it }
            getString("landedSource")?.let { landedSource = it }
        }
    }

    // ------------------------
    // LIFECYCLE
    // ------------------------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        handleWindowInsets(view)
    }

    /**
     * The order matters here. Analytics go first, then the config request, then the plan load. The
     * grid gets planAdapter.value, the same lazy instance loadPlans submits to, so it does not
     * matter which of the two touches it first.
     */
    override fun initViews() {
        trackEvent(
            category = "Landed",
            screen = "Purchase Membership",
            source = landedSource,
            extra = mapOf(
                "Processed image" to enhancedUrl,
                "Original Image" to originalUrl,
                "Payment Source" to paymentSource
            )
        )
        logEvent(
            "fb_mobile_add_to_cart",
            "Snapwave_Add_To_Cart"
        )
        paymentViewModel.loadConfig()

        runOnMainThread {
            loadPlans()
        }

        binding?.rvMembershipPlans?.apply {
            layoutManager = GridLayoutManager(activity, 3)
            adapter = planAdapter.value
        }

        syncSignedInUser()
    }

    /**
     * Returns without a request when syncing is off, nobody is signed in, or the user has no id.
     * Otherwise it passes the id to fetchUserById as a string, and the result arrives through
     * userState.
     */
    private fun syncSignedInUser() {
        if (!shouldSyncUser) return

        val user = preferenceHelper.signedInUser

        val userId = user?.userId ?: return

        paymentViewModel.fetchUserById(userId.toString())
    }

    override fun setupListeners() {
        // Calls the back callback directly, so the close icon navigates up exactly as system back
        // does.
        binding?.ivClose?.onClick { backPressedCallback.handleOnBackPressed() }
        binding?.tvTerms?.onClick { PaymentClickHandler(this, 2).invoke(it) }
        binding?.tvPrivacyPolicy?.onClick { PaymentClickHandler(this, 1).invoke(it) }
        // The same button has two roles. After a confirmed payment it opens the editor. Before
        // that it submits the selected plan, or hands the click to handler 3 when no plan is
        // selected yet.
        binding?.btnAll?.onClick {

            if (paymentCompleted) {

                // launchWhenResumed holds the navigation until the view lifecycle is resumed, so
                // it does not run while the screen is paused.
                viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    // 👉 OPEN EDITOR
                    NavigationManager.openEditorFromPayment(
                        fragment = this@PaymentFragment,
                        enhancedUrl = enhancedUrl,
                        originalUrl = originalUrl,
                        enhancedImageUri = enhancedImageUri
                    )

                }
            } else {
                selectedPlan?.let { plan ->
                    paymentViewModel.submitPayment(
                        plan = plan,
                        orderId = orderId,
                        userId = preferenceHelper.signedInUser?.userId,
                    )
                } ?: PaymentClickHandler(this, 3).invoke(it)
            }
        }
    }

    /**
     * All observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
     * are registered again on the next view.
     */
    override fun observeViewModel() {

        paymentViewModel.uploadState.observe(viewLifecycleOwner) { state ->
            PaymentClickHandler(this, 8).invoke(state)
        }

        paymentViewModel.uploadStatusState.observe(viewLifecycleOwner) { state ->

        }

        paymentViewModel.paymentStatusState.observe(viewLifecycleOwner) { state ->
            PaymentClickHandler(this, 7).invoke(state)
        }

        paymentViewModel.configState.observe(viewLifecycleOwner) { state ->

        }

        paymentViewModel.homeState.observe(viewLifecycleOwner) { state ->
            PaymentClickHandler(this, 4).invoke(state)
        }
        paymentViewModel.orderState.observe(viewLifecycleOwner) { PaymentClickHandler(this, 6).invoke(it) }
        paymentViewModel.userState.observe(viewLifecycleOwner) { PaymentClickHandler(this, 5).invoke(it) }
    }

    // ------------------------
    // PLAN HANDLING
    // ------------------------

    fun loadPlans() {
        // Runs in the fragment's lifecycleScope, not the view's. It quits silently when the bundle
        // is missing, unavailable or empty, and in that case the list and the selected plan are
        // left as they were.
        lifecycleScope.launch {
            val bundle = planBundleSource.loadBundle() ?: return@launch
            if (!bundle.isAvailable || bundle.isEmpty) {
                return@launch
            } else {
                val plans = bundle.plans
                // Cleared before refilling, so calling this again (as fetchMembershipPlans does)
                // replaces the plans instead of adding duplicates.
                planItems.clear()

                plans.forEach { plan ->
                    planItems.add(
                        MembershipPlanDetails(
                            term = plan.term,
                            planId = plan.planId,
                            caption = plan.caption,
                            actionText = plan.actionText,
                            displayAmount = plan.displayAmount
                        ).apply { selected = plan.selected }
                    )
                }

                // toList hands the adapter a new list that holds the same plan objects. Later
                // changes to each plan's selected flag in planItems are therefore seen by the
                // adapter's items.
                planAdapter.value.submitList(planItems.toList())

                // The first plan flagged selected becomes the default and sets the subtitle and
                // button text. If no plan is flagged, selectedPlan stays null and the button falls
                // through to handler 3.
                planItems.find { item -> (item as MembershipPlanDetails).selected == true }?.let {
                    val popularPlan = it as MembershipPlanDetails
                    selectedPlan = popularPlan
                    setCaption(popularPlan.caption)
                    setActionText(popularPlan.actionText)
                }
            }
        }
    }

    // ------------------------
    // ITEM INTERACTION
    // ------------------------

    override fun onClick(
        item: RecyclerItem?,
        position: Int,
        clickType: ClickType,
        view: View
    ) {
        when (clickType) {
            FilterOptionF -> {
                if (item is MembershipPlanDetails) {

                    // The tapped plan becomes the one the main button will pay for.
                    selectedPlan = item

                    setCaption(
                        selectedPlan!!.caption
                    )
                    setActionText(
                        selectedPlan!!.actionText
                    )

                    // update selection state
                    planItems.forEach { planItem ->
                        (planItem as MembershipPlanDetails).selected =
                            planItem.planId == selectedPlan!!.planId
                    }
                    // The whole range is redrawn because the previously selected row can be
                    // anywhere in the list.
                    planAdapter.value.notifyItemRangeChanged(0, planItems.size)
                    val planId = selectedPlan?.planId

                    trackEvent(
                        item = planId?.toString(),
                        category = "Click Action",
                        screen = "Purchase Membership",
                        label = "Membership Plan Select",
                        extra = mapOf(
                            "Term" to selectedPlan?.term,
                            "Processed image" to enhancedUrl,
                            "Original Image" to originalUrl,
                            "Amount" to selectedPlan?.displayAmount,
                            "Payment Source" to paymentSource
                        )
                    )
                }
            }

            else -> {}
        }
    }

    override fun onLoaded(item: RecyclerItem?, position: Int, clickType: ClickType) {
        when (clickType) {
            FilterOptionF -> {}
            else -> {}
        }
    }

    override fun onLoadFailed(item: RecyclerItem?, position: Int, clickType: ClickType, e: GlideException?) {
        when (clickType) {
            FilterOptionF -> {}
            else -> {}
        }
    }

    /**
     * A null order id skips everything, so no success UI is shown. verifyOrder reads the
     * fragment's orderId field, not this argument.
     */
    override fun onPaymentSuccess(orderId: String?) {
        orderId?.let {
            enableActions()
            paymentCompleted = true
            val timerValue: Long = timerDurationSeconds
            val stateVariables = Ref.LongRef()
            // The duration is split into minutes and seconds. For 180 seconds: 180 > 60, so
            // seconds = 180 % 60 = 0 and minutes = 180 / 60 = 3. A value of 60 or less gives 0
            // minutes and the whole value as seconds. Ref.LongRef boxes them so the timer object
            // can change them.
            stateVariables.element = if (timerValue > 60) timerValue % 60 else timerValue
            val s = Ref.LongRef()
            s.element = if (timerValue > 60) timerValue / 60 else 0
            binding?.layoutSuccess?.layoutDoNotLeave?.show()

            // Fires once a second for timerValue seconds. Each tick shows the current mm:ss and
            // then steps down.
            countDownTimer = object : CountDownTimer(timerValue * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val formattedTime = String.format(Locale.getDefault(), "%02d:%02d", s.element, stateVariables.element)
                    val fullMessage = getString(R.string.do_not_leave_message, formattedTime)
                    val finalText = fullMessage

                    // Apply the formatted text
                    binding?.layoutSuccess?.tvDoNotLeave?.text = finalText

                    // Count the remaining minutes and seconds down by one second
                    if (stateVariables.element > 0) {
                        stateVariables.element--
                    } else if (s.element > 0) {
                        s.element--
                        stateVariables.element = 59
                    }
                }

                override fun onFinish() {
                    binding?.layoutSuccess?.tvDoNotLeave?.hide()
                }
            }.start()

            // Hides the close icon so the verifying card cannot be left through it while the
            // status is checked.
            binding?.ivClose?.hide()
            binding?.layoutSuccess?.root?.show()
            binding?.layoutSuccess?.cardVerifying?.show()
            binding?.layoutSuccess?.cardSuccess?.hide()
            verifyOrder()
        }
    }

    override fun onPaymentError(errorCode: Int, message: String?) {
        // Turns user sync back on after verifyOrder switched it off, so a later refresh fetches
        // the user again.
        shouldSyncUser = true

        Logger.error("Payment error")
        message?.let { showMessage(it) }
        enableActions()
    }

    // ------------------------
// PAYMENT ORDER VERIFICATION
// ------------------------
    private fun verifyOrder() {
        // Turns off refresh() while the status request is out. If orderId is null, no request is
        // sent at all.
        shouldSyncUser = false
        orderId?.let {
            paymentViewModel.fetchPaymentStatus(it)
        }
    }

    /** Attach this fragment's callback to activity's OnBackPressedDispatcher. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // attach callback to the Activity's OnBackPressedDispatcher
        activity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
    }

    /**
     * This property initializer runs when the fragment is built, so the callback already exists
     * when onCreate registers it. Because it is registered with the fragment as lifecycle owner,
     * it only intercepts back presses while the fragment is at least started.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // handle system back (gesture / button).
            findNavController().navigateUp()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so its ticks do not keep writing to a binding that no longer exists.
        countDownTimer?.cancel()
        // remove callback when view is destroyed
        backPressedCallback.remove()
    }

    /**
     * Brings the screen back to plan selection: hides the success layout and stops the countdown.
     */
    fun resetPaymentUi() {
        // Undoes onPaymentSuccess. Clearing paymentCompleted sends the main button back to
        // submitting payments.
        enableActions()
        binding?.ivClose?.show()
        binding?.layoutSuccess?.root?.hide()
        countDownTimer?.cancel()
        paymentCompleted = false
    }

    /**
     * The counterpart of disableActions. It hides the progress indicator and lets the button and
     * plan grid take input again.
     */
    fun enableActions() {
        binding?.btnProgress?.hide()
        binding?.btnAll?.isEnabled = true
        binding?.rvMembershipPlans?.isClickable = true
        binding?.rvMembershipPlans?.isFocusable = true
    }

    /**
     * A null caption hides the subtitle. Any other value shows it with that text.
     */
    private fun setCaption(caption: String?) {
        caption?.let {
            binding?.tvSubtitle?.let { item ->
                item.show()
                item.text = it
            }
        } ?: binding?.tvSubtitle?.hide()
    }

    /**
     * Unlike setCaption, a null leaves the button's current text and visibility unchanged.
     */
    private fun setActionText(actionText: String?) {
        actionText?.let {
            binding?.btnAll?.let { item ->
                item.show()
                item.text = it
            }
        }
    }

    fun disableActions() {
        binding?.btnProgress?.show()
        binding?.btnAll?.isEnabled = false
        binding?.rvMembershipPlans?.isClickable = false
        binding?.rvMembershipPlans?.isFocusable = false
    }

    /**
     * lazy defers building the adapter until initViews or loadPlans first reads value. After that,
     * both use the same instance.
     */
    private val planAdapter = lazy {
        PaymentUiTask(this, 1).invoke() as DelegateAdapter
    }

    // ------------------------
    // MEMBERS THE PAYMENT HELPERS CALL (app/payment)
    // ------------------------

    /** The plans the last plans response stored. */
    private val planBundleSource get() = PlanBundleSource(preferenceHelper)

    /** Closes the payment screen. */
    fun finish() {
        // Removes this fragment with a transaction on the activity's fragment manager. commit()
        // schedules the removal rather than doing it immediately.
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
    }

    /** Asks the server for the signed-in user again, to see whether the membership is active. */
    fun refresh() = syncSignedInUser()

    /** Closes the screen from the purchased-plan card. */
    fun onClick(view: View) = finish()

    fun showError(message: String) = showMessage(message)

    fun showMessage(message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
    }

    /** A screen event as the payment helpers report it: [eventCategory] is the plan, [eventLabel] the action. */
    fun logScreenEvent(
        eventName: String,
        screenName: String,
        source: String? = null,
        eventCategory: String? = null,
        eventLabel: String? = null,
        index: Int = -1,
        productName: String? = null,
        eventMap: Map<String, Any?>? = null
    ) {
        // Null values are dropped because the map passed on is typed HashMap<String, Any>. For
        // example, {"Term" to 12, "Amount" to null} becomes {"Term"=12}. A null eventMap passes
        // null.
        val metrics = eventMap?.let { map -> HashMap<String, Any>().apply { map.forEach { (k, v) -> if (v != null) put(k, v) } } }
        super.logScreenEvent(eventName, screenName, source, eventCategory, eventLabel, index, productName, metrics)
    }

    /** Sends [facebookEvent] to Facebook app events and [name] to Firebase Analytics. */
    fun logAnalyticsEvent(facebookEvent: String, name: String, params: Bundle? = null) {
        AppEventsLogger.newLogger(requireContext()).logEvent(facebookEvent, params)
        analyticsUtil.sendEvent(name, params)
    }

    /** Reports the purchase (amount `_valueToSum`, `currency`) to Facebook app events. */
    fun logPurchase(params: Bundle) {
        // A missing or non-numeric _valueToSum is logged as zero. The currency falls back to
        // "INR". Currency.getInstance throws IllegalArgumentException for a code it does not know.
        val amount = params.getString("_valueToSum")?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        AppEventsLogger.newLogger(requireContext())
            .logPurchase(amount, Currency.getInstance(params.getString("currency") ?: "INR"), params)
    }

    /** Polls the order's payment status again after a second. */
    suspend fun fetchMembershipPaymentStatusAfterDelay() {
        // Waits one second and then asks for the status again. It suspends the caller rather than
        // blocking a thread.
        delay(1000)
        verifyOrder()
    }

    /** Shows the plans' heading until a plan's caption replaces it. */
    fun bindMembershipDetails(data: MembershipDetailsData) = setCaption(data.paymentScreenHeadingText)

    /** Lists the plans just stored by the plans response. */
    fun fetchMembershipPlans() = loadPlans()

    fun capturePaymentScreenshot() = AppUtils.runSafely(PaymentUiTask(this, 3))

    /** Saves the screenshot and uploads it to the screenShots folder. */
    fun uploadPaymentScreenshot(activity: FragmentActivity, bitmap: Bitmap) {
        SaveScreenshotCoroutine(activity, bitmap, this, null).invoke(null, null)
    }

    internal fun loadPreviewImage(imageView: AppCompatImageView, listener: PaymentImageLoadListener) =
        TaskDispatcher(this, listener, imageView, 6).invoke()

    suspend fun startCounterTextLoop() = PaymentCounterTextLoop(this).run()

    suspend fun showGetOfferTimerLabel() = PaymentTimerLabel(this).run()

    companion object {
        /** The payment screen with its arguments, as PaymentSupport.newPaymentFragment (left out) built it. */
        fun newInstance(
            enhancedUrl: String?,
            originalUrl: String?,
            paymentSource: String?,
            quoteImageUri: String?,
            enhancedImageUri: String?,
            landedSource: String?
        ): PaymentFragment = PaymentFragment().apply {
            // All six keys are written, even for null values. readArguments then leaves the
            // matching fields unset.
            arguments = Bundle().apply {
                putString("enhancedUrl", enhancedUrl)
                putString("originalUrl", originalUrl)
                putString("quoteImageUri", quoteImageUri)
                putString("paymentSource", paymentSource)
                putString("enhancedImageUri", enhancedImageUri)
                putString("landedSource", landedSource)
            }
        }
    }
}
