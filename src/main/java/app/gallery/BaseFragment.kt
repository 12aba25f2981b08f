/*
 * Base for the app's injected fragments: it wraps the context, injects analytics and preference
 * helpers when attached, and drives subclass setup through a fixed sequence of hooks once the view
 * exists. Construction registers four permission launchers, each bound to a
 * PermissionResultHandler kind that later calls this fragment's permission hooks. The component
 * manager is created lazily under a lock and shared by getContext, injection and the view-model
 * factory. Injection must happen in onAttach before any analytics call, since the helper fields
 * are lateinit. Logging helpers, including static forms in the companion, all funnel into
 * analyticsUtil.logEvent.
 */
package app.gallery

import app.analytics.AnalyticsEventHelper
import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.talreria.android.data.local.PreferenceHelper
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.Preconditions
import dagger.hilt.internal.UnsafeCasts
import di.FragmentComponentImpl
import app.home.HomeFragment
import app.image.AppUtils
import insets.bottomEdgeToEdge
import logging.LoggerHolder
import systemui.setLightStatusBars

/**
 * Base Hilt fragment: wraps the context for injection, injects its dependencies in
 * [onAttach] and logs the screen landing once the view has been created.
 */
@AndroidEntryPoint
abstract class BaseFragment() : Fragment(), GeneratedComponentManagerHolder {
    /**
     * Context wrapper for fragment injection in Hilt.
     */
    var componentContext: ContextWrapper? = null
    /**
     * Flag to disable context fix.
     */
    var contextFixDisabled: Boolean = false
    /**
     * Volatile so the unlocked first read in componentManager sees a manager published by another
     * thread.
     */
    @Volatile
    var cachedComponentManager: FragmentComponentManager? = null
    /**
     * Set only by injectDependencies; reading any of these three before onAttach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analyticsEventHelper: AnalyticsEventHelper
    lateinit var preferenceHelper: PreferenceHelper
    lateinit var analyticsUtil: AnalyticsTracker
    /**
     * Guards only the creation of cachedComponentManager.
     */
    val componentLock: Any = Any()
    /**
     * Keeps injection to a single run even though both onAttach overloads call injectDependencies.
     */
    var injected: Boolean = false
    /**
     * Results go to handler kind 2, which reports full, limited or denied gallery access and logs
     * the popup choice.
     */
    val galleryPermissionLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Single-permission launcher whose Boolean result goes to onPermissionGranted or
     * onPermissionRejected.
     */
    val settingsLauncher: ActivityResultLauncher<String>

    /**
     * Registration happens during construction, because registerForActivityResult must be called
     * before the fragment is created; the number passed to each handler selects its branch in
     * PermissionResultHandler.
     */
    init {
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PermissionResultHandler(this, 0))
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PermissionResultHandler(this, 1))
        galleryPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PermissionResultHandler(this, 2))
        settingsLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultHandler(this, 3))
    }

    /**
     * Last hook of onViewCreated, after onAfterViewCreated.
     */
    open fun onFragmentReady() {}

    /**
     * Forwards every argument, together with analyticsEventHelper, to analyticsUtil.logEvent
     * inside AppUtils.runSafely; index defaults to -1 and the optional texts default to null.
     */
    fun logScreenEvent(eventName: String, screenName: String, source: String? = null, screenLabel: String? = null, buttonName: String? = null, index: Int = -1, productName: String? = null, customMetrics: HashMap<String, Any>? = null) {
        AppUtils.runSafely { analyticsUtil.logEvent(analyticsEventHelper, eventName, screenName, source, screenLabel, buttonName, index, productName = productName, customMetrics = customMetrics) }
    }

    /**
     * The second overload passes its screenName as the instance method's eventName and its
     * eventKey as its screenName, and copies extraParams without null values, so {a=1, b=null}
     * becomes {a=1}.
     */
    companion object {
        /** [logScreenEvent] of [fragment], for the callers that pass the fragment. */
        @JvmStatic
        fun logScreenEvent(fragment: BaseFragment, eventName: String, screenName: String, source: String? = null, screenLabel: String? = null, buttonName: String? = null, index: Int = -1, productName: String? = null, customMetrics: HashMap<String, Any>? = null) =
            fragment.logScreenEvent(eventName, screenName, source, screenLabel, buttonName, index, productName, customMetrics)

        /** A log event of [fragment]'s screen [eventKey] in [screenName]: [message] with [extraParams] (the video screen's form). */
        @JvmStatic
        fun logScreenEvent(fragment: BaseFragment, screenName: String, eventKey: String, message: String, extraParams: Map<String, Any?>? = null) =
            fragment.logScreenEvent(screenName, eventKey, buttonName = message, customMetrics = extraParams?.let { params -> HashMap<String, Any>().apply { params.forEach { (k, v) -> if (v != null) put(k, v) } } })

        /**
         * [logScreenEvent] of [fragment] as the beautify steps call it: properties that may hold nulls, and the
         * default-argument flags of the compiled call ([defaults]), which change nothing as every argument is given.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun logScreenEvent(fragment: BaseFragment, eventName: String, screenName: String, source: String?, screenLabel: String?, buttonName: String?, index: Int, productName: String?, customMetrics: HashMap<String, *>?, defaults: Int = 0) =
            fragment.logScreenEvent(eventName, screenName, source, screenLabel, buttonName, index, productName, customMetrics as HashMap<String, Any>?)

        /** [trackEvent] of [fragment]. */
        @JvmStatic
        fun trackEvent(fragment: BaseFragment, eventName: String?, screenName: String?) = fragment.trackEvent(eventName, screenName)
    }

    /**
     * Uses the three-argument logEvent; both names may be null.
     */
    fun trackEvent(eventName: String?, screenName: String?) {
        AppUtils.runSafely { analyticsUtil.logEvent(analyticsEventHelper, eventName, screenName) }
    }

    /**
     * Called from onViewCredited's sequence after the landing event and before setupListeners.
     */
    abstract fun initViews()

    open fun onAfterViewCreated() {}

    open fun onBeforeViewSetup() {}

    /**
     * Does nothing below API 30, or when the host is not an AppCompatActivity or has no window.
     * Otherwise it sets light status bars and applies bottom padding to the view right away if the
     * view is attached, or defers it until attach.
     */
    fun setupEdgeToEdge(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val activity = activity as? AppCompatActivity
            if (activity != null) {
                val window = activity.window
                if (window != null) {
                    window.setLightStatusBars(true)
                    if (view.isAttachedToWindow) {
                        view.bottomEdgeToEdge(null, null)
                    } else {
                        // The view is both the listener's source and its target, so the listener
                        // removes itself from the view it pads.
                        view.addOnAttachStateChangeListener(AttachPaddingListener(view, view, null, null))
                    }
                }
            }
        }
    }

    /**
     * The landing event is logged for every subclass except HomeFragment.
     */
    open fun shouldTrackLanding(): Boolean {
        return this !is HomeFragment
    }

    /**
     * Called by PermissionResultHandler's single-permission branch after a grant;
     * onPermissionRejected follows a refusal.
     */
    open fun onPermissionGranted() {}

    open fun onPermissionRejected() {}

    /**
     * These three are called by handler kinds 1 and 2; only kind 2 ever calls
     * onLimitedAccessGranted.
     */
    open fun onFullAccessGranted() {}

    open fun onLimitedAccessGranted() {}

    open fun onAccessDenied() {}

    /**
     * Inflated by the default onCreateView.
     */
    abstract fun getLayoutResId(): Int

    /**
     * Used for the landing event and for every permission-popup log.
     */
    abstract fun getScreenName(): String

    /** Reads the fragment's arguments, first thing once its view exists. */
    open fun readArguments() {}

    /**
     * Runs right after readArguments and before onBeforeViewSetup.
     */
    open fun onArgumentsParsed() {}

    open fun setupListeners() {}

    open fun observeViewModel() {}

    /**
     * Callers get the component context wrapper, never the raw base context.
     */
    override fun getContext(): Context? {
        // We don't have a valid base Context from the super class, so return null
        if ((super.getContext() == null && contextFixDisabled.not())) {
            // No base context and the fix is not disabled, so there is nothing to wrap yet.
            return null
        }
        ensureContextWrapper()
        return componentContext
    }

    final override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            return DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
        }

    /**
     * Double-checked locking: the outer check skips the lock once a manager exists, and the inner
     * check stops two racing threads from each creating one.
     */
    final override fun componentManager(): FragmentComponentManager {
        if (cachedComponentManager == null) {
            synchronized(componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = FragmentComponentManager(this)
                }
            }
        }
        return cachedComponentManager!!
    }

    /**
     * Only the first call with no wrapper does any work. contextFixDisabled is read from the base
     * context at that moment and then kept.
     */
    fun ensureContextWrapper() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * The flag is set before the lookups, so a repeated call skips them. The component is cast to
     * FragmentComponentImpl, and each provider result is cast to its field type, so a mismatch
     * throws ClassCastException.
     */
    open fun injectDependencies() {
        if (!injected) {
            injected = true
            val injector = generatedComponent() as BaseFragmentGeneratedInjector
            val fragment = UnsafeCasts.unsafeCast<BaseFragment>(this)
            val singletonComponent = (injector as FragmentComponentImpl).singletonComponent
            fragment.analyticsEventHelper = singletonComponent.provider14.get() as AnalyticsEventHelper
            fragment.preferenceHelper = singletonComponent.provider1.get() as PreferenceHelper
            fragment.analyticsUtil = singletonComponent.provider0.get() as AnalyticsTracker
        }
    }

    /**
     * On the first attach the wrapper is null and the check passes. A later attach must come from
     * the same activity, or checkState throws with the message shown.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper: ContextWrapper? = componentContext
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity((contextWrapper)) === activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        ensureContextWrapper()
        injectDependencies()
    }

    /**
     * Same setup as the Activity overload, without the same-activity check.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        injectDependencies()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val v = inflater.inflate(getLayoutResId(), container, false)
        return v
    }

    /**
     * Cloning the inflater with a component context wrapper means views inflated through it see
     * that wrapper as their context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val baseInflater = super.onGetLayoutInflater(savedInstanceState)
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this))
    }

    /**
     * Order matters: arguments are read and parsed before any view setup, and the landing event is
     * logged before initViews.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        onArgumentsParsed()
        onBeforeViewSetup()
        if (shouldTrackLanding()) {
            try {
                val screenName = getScreenName()
                // Any exception here, including uninitialized injected fields, is caught and
                // logged so the remaining hooks still run.
                analyticsEventHelper.logEvent("Landed", screenName)
            } catch (e: Exception) {
                LoggerHolder.logger.logError()
            }
        }
        initViews()
        setupListeners()
        observeViewModel()
        onAfterViewCreated()
        onFragmentReady()
    }
}
