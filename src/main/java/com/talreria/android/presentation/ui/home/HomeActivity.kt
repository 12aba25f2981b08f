package com.talreria.android.presentation.ui.home

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.activity.viewModels
import app.analytics.AnalyticsTracker
import app.home.ActivityHomeBindingInflater
import app.home.HomeStartupAction
import app.home.InjectableHomeActivity
import app.image.AppUtils
import app.route.SharedViewModel
import com.razorpay.PaymentResultListener
import com.talreria.android.presentation.ui.payment.PaymentFragment
import com.talreria.android.data.local.PreferenceHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The app's main screen host. Its base ([app.gallery.ViewBindingActivity]) shows the home screen to a
 * signed-in user and the phone login otherwise, then registers the push token; this class holds the
 * injected helpers and reports screenshots.
 */
@AndroidEntryPoint
class HomeActivity : InjectableHomeActivity(ActivityHomeBindingInflater), PaymentResultListener {
    @Inject
    lateinit var appPreferenceHelper: PreferenceHelper

    @Inject
    lateinit var preferenceHelper: PreferenceHelper

    @Inject
    lateinit var analyticsUtil: AnalyticsTracker

    val viewModel: Lazy<SharedViewModel> = viewModels()

    /** False while a reported screenshot is still being counted, so one screenshot is reported once. */
    var ready = true

    private var mediaWatcher: ContentObserver? = null

    /** Watches the shared images: a new one while this screen is open is reported as a screenshot. */
    fun setupMediaWatcher() {
        val watcher = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                AppUtils.runSafely(HomeStartupAction(this@HomeActivity, 1))
            }
        }
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, watcher)
        mediaWatcher = watcher
    }

    override fun onDestroy() {
        mediaWatcher?.let { contentResolver.unregisterContentObserver(it) }
        super.onDestroy()
    }

    /** The checkout reports its result to this activity: the payment screen on top gets it. */
    override fun onPaymentSuccess(razorpayPaymentId: String?) {
        paymentScreen()?.onPaymentSuccess(razorpayPaymentId)
    }

    override fun onPaymentError(code: Int, response: String?) {
        paymentScreen()?.onPaymentError(code, response)
    }

    private fun paymentScreen() = supportFragmentManager.findFragmentByTag("PaymentFragment") as? PaymentFragment
}
