package com.talreria.android.presentation.ui.payment

import adapter.ItemAdapter
import app.recycler.items.ItemListener
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import base.BaseBindingFragment
import com.bumptech.glide.load.engine.GlideException
import com.talreria.android.R
import com.talreria.android.data.model.MembershipPlanDetails
import com.talreria.android.data.model.RecyclerItem
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentPaymentBinding
import databinding.FragmentPaymentPlanBinding
import extensions.hide
import extensions.onClick
import extensions.show
import helpers.handleWindowInsets
import helpers.logEvent
import helpers.trackEvent
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import logging.Logger
import app.route.SharedViewModel
import util.ClickType
import app.image.ImageShareHelper
import util.runOnMainThread
import app.beautify.ImageEditorViewModel

@AndroidEntryPoint
class PaymentFragment : BaseBindingFragment<FragmentPaymentBinding>(), ItemListener {
    private val retryLimit = 150
    private val retryDelaySeconds = 30
    private val maxRetryCount = 10

    private val paymentIdleTimeoutSeconds = 60

    // Length of the "do not leave" countdown shown after a successful payment
    private val timerDurationSeconds = 180L

    private var enhancedUrl: String? = null
    private var originalUrl: String? = null
    private var quoteImageUri: String? = null
    private var enhancedImageUri: String? = null

    private var selectedPlan: MembershipPlanDetails? = null
    private var pendingCount = 0
    private var paymentHelper: ImageShareHelper? = null
    private var countDownTimer: CountDownTimer? = null

    private var paymentCompleted = false
    private var orderId: String? = null

    private var pollCount = 0
    private var lastErrorCode: Int = 0
    private var attemptCount = 0
    private var paymentSource: String? = null

    private var landedSource: String? = null
    private val planItems = arrayListOf<Any>()

    // ViewModels
    private val paymentViewModel by viewModels<ImageEditorViewModel>()
    private val checkoutViewModel: SharedViewModel by activityViewModels()
    private var shouldSyncUser = true


    override fun hasToolbar(): Boolean = false

    override fun inflateBinding(container: ViewGroup?): ViewBinding =
        FragmentPaymentBinding.inflate(layoutInflater, container, false)

    override fun getLayoutId(): Int = R.layout.fragment_payment

    override fun getScreenName(): String {
        return "Purchase Membership"
    }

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

    private fun syncSignedInUser() {
        if (!shouldSyncUser) return

        val user = userService.getSignedInUser()

        val userId = user?.userId ?: return

        paymentViewModel.fetchUserById(userId.toString())
    }

    override fun setupListeners() {
        binding?.ivClose?.onClick { backPressedCallback.handleOnBackPressed() }
        binding?.tvTerms?.onClick { }
        binding?.tvPrivacyPolicy?.onClick { }
        binding?.btnAll?.onClick {

            if (paymentCompleted) {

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
                    val orderId = getString(R.string.payment_ensuring_purchase)

                    paymentViewModel.submitPayment(
                        plan = plan,
                        orderId = orderId,
                        userId = userService.getUserId(),
                    )
                }
            }
        }
    }

    override fun observeViewModel() {

        paymentViewModel.uploadState.observe(viewLifecycleOwner) { state ->

        }

        paymentViewModel.uploadStatusState.observe(viewLifecycleOwner) { state ->

        }

        paymentViewModel.paymentStatusState.observe(viewLifecycleOwner) { state ->

        }

        paymentViewModel.configState.observe(viewLifecycleOwner) { state ->

        }

        paymentViewModel.homeState.observe(viewLifecycleOwner) { state ->

        }
    }

    // ------------------------
    // PLAN HANDLING
    // ------------------------

    private fun loadPlans() {
        lifecycleScope.launch {
            val bundle = planBundleSource.loadBundle() ?: return@launch
            if (!bundle.isAvailable || bundle.isEmpty) {
                return@launch
            } else {
                val plans = bundle.plans
                planItems.clear()

                plans.forEach { plan ->
                    planItems.add(
                        MembershipPlanDetails(
                            term = plan.term,
                            planId = plan.planId,
                            caption = plan.caption,
                            actionText = plan.actionText,
                            displayAmount = plan.displayAmount
                        )
                    )
                }

                planAdapter.value.submitList(planItems)

                planItems.find { item -> (item as MembershipPlanDetails).isPopular }?.let {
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
            ClickType.Click -> {
                if (item is MembershipPlanDetails) {

                    selectedPlan = item

                    setCaption(
                        selectedPlan!!.caption
                    )
                    setActionText(
                        selectedPlan!!.actionText
                    )

                    // update selection state
                    planItems.forEach { planItem ->
                        (planItem as MembershipPlanDetails).isSelected =
                            planItem.planId == selectedPlan!!.planId
                    }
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
            ClickType.Click -> {}
            else -> {}
        }
    }

    override fun onLoadFailed(item: RecyclerItem?, position: Int, clickType: ClickType, e: GlideException?) {
        when (clickType) {
            ClickType.Click -> {}
            else -> {}
        }
    }

    fun onPaymentSuccess(orderId: String?) {
        orderId?.let {
            enableActions()
            paymentCompleted = true
            val timerValue: Long = timerDurationSeconds
            val stateVariables = Ref.LongRef()
            stateVariables.element = if (timerValue > 60) timerValue % 60 else timerValue
            val s = Ref.LongRef()
            s.element = if (timerValue > 60) timerValue / 60 else 0
            binding?.layoutSuccess?.layoutDoNotLeave?.show()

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

            binding?.ivClose?.hide()
            binding?.layoutSuccess?.root?.show()
            binding?.layoutSuccess?.cardVerifying?.show()
            binding?.layoutSuccess?.cardSuccess?.hide()
            verifyOrder()
        }
    }

    fun onPaymentError(errorCode: Int, message: String?) {
        shouldSyncUser = true

        Logger.error("Payment error")
        showMessage(
            getString(R.string.do_not_leave_message)
        )
        enableActions()
    }

    // ------------------------
// PAYMENT ORDER VERIFICATION
// ------------------------
    private fun verifyOrder() {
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

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // handle system back (gesture / button).
            findNavController().navigateUp()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
        // remove callback when view is destroyed
        backPressedCallback.remove()
    }

    /**
     * Brings the screen back to plan selection: hides the success layout and stops the countdown.
     */
    private fun resetPaymentState() {
        enableActions()
        binding?.ivClose?.show()
        binding?.layoutSuccess?.root?.hide()
        countDownTimer?.cancel()
        paymentCompleted = false
    }

    private fun enableActions() {
        binding?.btnProgress?.hide()
        binding?.btnAll?.isEnabled = true
        binding?.rvMembershipPlans?.isClickable = true
        binding?.rvMembershipPlans?.isFocusable = true
    }

    private fun setCaption(caption: String?) {
        caption?.let {
            binding?.tvSubtitle?.let { item ->
                item.show()
                item.text = it
            }
        } ?: binding?.tvSubtitle?.hide()
    }

    private fun setActionText(actionText: String?) {
        actionText?.let {
            binding?.btnAll?.let { item ->
                item.show()
                item.text = it
            }
        }
    }

    private fun disableActions() {
        binding?.btnProgress?.show()
        binding?.btnAll?.isEnabled = false
        binding?.rvMembershipPlans?.isClickable = false
        binding?.rvMembershipPlans?.isFocusable = false
    }

    private val planAdapter = lazy {
        ItemAdapter.Builder()
            .withLayout(
                FragmentPaymentPlanBinding::inflate,
                bindItem = { binding, item, payloads -> binding.bind(item) },
                MembershipPlanDetails::class
            )
            .withLifecycleOwner(viewLifecycleOwner)
            .withItemListener(this)
            .enableLoadingOnInitialLaunchingItems()
            .useRecycledPool()
            .build()
    }
}
