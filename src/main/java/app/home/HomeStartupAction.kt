/*
 * Runs one of two home-screen actions, chosen by find. Mode 0 builds the xmagic resource paths
 * under the app files directory, sets the effect engine's resPath, and hands the paths to
 * DeferredAction on a new thread. Any other mode logs, then records a Screenshot event. It clears
 * ready and lets a lifecycle-scoped coroutine set it again after 3500 ms, so calls made in that
 * window record nothing.
 */
package app.home

import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import xmagic.XmagicResParser as EffectEngine
import logging.LoggerHolder
import app.gallery.DeferredAction
import com.talreria.android.presentation.ui.home.HomeActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

class HomeStartupAction(
    private val activity: HomeActivity,
    private val find: Int
) : Function0<Unit> {
    override fun invoke() {
        when (find) {
            0 -> {
                val title = File(activity.filesDir, "xmagic").absolutePath
                val separator = File.separator
                // This guarantees a trailing separator, so appended names form subpaths: a path
                // ending in xmagic becomes xmagic/ and then xmagic/MotionRes.
                val wrapTitle = if (title.endsWith(separator)) title else title + separator
                val brandedName = wrapTitle + "light_material/lut"
                val dir = wrapTitle + "MotionRes"
                if (!TextUtils.isEmpty(wrapTitle)) {
                    if (wrapTitle.endsWith(separator)) {
                        EffectEngine.resPath = wrapTitle
                    } else {
                        EffectEngine.resPath = wrapTitle + separator
                    }
                }
                Thread { DeferredAction(activity, wrapTitle, brandedName, dir).invoke() }.start()
            }

            else -> {
                LoggerHolder.logger.log()
                if (activity.ready) {
                    activity.trackEvent("Screenshot", "Other")
                    activity.ready = false
                    activity.lifecycleScope.launch {
                        delay(3500L)
                        activity.ready = true
                    }
                }
            }
        }
    }
}
