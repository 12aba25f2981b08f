package com.talreria.android.presentation.core.base

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsEventHelper
import app.gallery.EventLogTask
import app.image.AppUtils
import com.talreria.android.R
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The app's activity base: it holds the activity's Hilt component (the injecting subclass fills its
 * fields in [inject], before onCreate runs), gives view models the Hilt factory, shows fragments in
 * the `fragment_container` view and sends screen events.
 */
abstract class BaseActivity : AppCompatActivity(), GeneratedComponentManagerHolder {
    lateinit var analyticsEventHelper: AnalyticsEventHelper

    private val componentManager by lazy { ActivityComponentManager(this) }

    init {
        addOnContextAvailableListener { inject() }
    }

    /** Fills the fields the app's component injects; the Injectable* subclass writes it. */
    open fun inject() {}

    final override fun componentManager(): ActivityComponentManager = componentManager

    final override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /** Shows [fragment] as the screen: added at first, or replacing the current one (back returns to it) when [isReplace]. */
    fun loadFragment(fragment: Fragment, isReplace: Boolean, screenName: String) {
        val transaction = supportFragmentManager.beginTransaction()
        if (isReplace) {
            transaction.replace(R.id.fragment_container, fragment, screenName).addToBackStack(screenName)
        } else {
            transaction.add(R.id.fragment_container, fragment, screenName)
        }
        transaction.commit()
    }

    /** Replaces the current screen with [fragment]; back returns to it only when [addToBackStack]. */
    fun openFragment(fragment: Fragment, addToBackStack: Boolean, fragmentTag: String) {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, fragmentTag)
        if (addToBackStack) transaction.addToBackStack(fragmentTag)
        transaction.commit()
    }

    /** Puts [fragment] over the current screen; back removes it when [addToBackStack]. */
    fun addFragment(fragment: Fragment, addToBackStack: Boolean, fragmentTag: String) {
        val transaction = supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment, fragmentTag)
        if (addToBackStack) transaction.addToBackStack(fragmentTag)
        transaction.commit()
    }

    /** Shows a panel [fragment] (a permission screen...) over the current screen. */
    fun showFragment(fragment: Fragment, addToBackStack: Boolean, fragmentTag: String) =
        addFragment(fragment, addToBackStack, fragmentTag)

    open fun onPermissionGranted() {}

    open fun onPermissionDenied() {}

    /** Sends a screen event of this activity ([EventLogTask] fills it, the analytics helper sends it). */
    @JvmOverloads
    fun logEvent(
        eventName: String,
        screenName: String?,
        source: String? = null,
        title: String? = null,
        message: String? = null,
        isNonInteraction: Boolean = false,
        priority: Int = -1,
        value: Int = -1,
        params: HashMap<String, Any>? = null,
        extras: String? = null
    ) {
        AppUtils.runSafely(
            EventLogTask(this, eventName, screenName, source, title, message, isNonInteraction, priority, value, params, extras, 0)
        )
    }

    /** A screen event with no more than its name and screen. */
    fun trackEvent(eventName: String, screenName: String) = logEvent(eventName, screenName)
}
