/*
 * Sets TalreRia's foreground flag when the observed lifecycle starts or stops. It then runs
 * ScreenTrackingTask through SafeRunner.runSafely, with kind 0 on start and kind 1 on stop, which
 * sends the foreground or background analytics event.
 */
package app.gallery

import app.analytics.AnalyticsTracker as AnalyticsUtil
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.talreria.android.presentation.TalreRia
import app.image.AppUtils as SafeRunner

class AppLifecycleObserver(val analyticsUtil: AnalyticsUtil) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        // App Comes Foreground
        TalreRia.isAppInForeground = true

        SafeRunner.runSafely(ScreenTrackingTask(this, 0))
    }

    override fun onStop(owner: LifecycleOwner) {
        // App Goes Background
        TalreRia.isAppInForeground = false

        SafeRunner.runSafely(ScreenTrackingTask(this, 1))
    }
}
