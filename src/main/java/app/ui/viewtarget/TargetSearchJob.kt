/*
 * Runs findTarget on the thread of the looper that owns the view, since view trees are read on the
 * UI thread. It takes the looper from the view's handler and falls back to the main looper. It
 * calls findTarget directly when already on that thread, and otherwise switches to
 * Dispatchers.Main.
 */
package app.ui.viewtarget

import android.os.Looper
import android.view.View
import com.amplitude.android.internal.ViewTarget
import com.amplitude.android.internal.ViewTarget.Type as TriggerType
import com.amplitude.common.Logger as ViewTargetLogger
import ui.hittest.HitTesterProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TargetSearchJob(
    private val view: View,
    private val triggerType: TriggerType,
    private val hitTesterProviders: List<HitTesterProvider>,
    private val clipContainer: Pair<Float, Float>,
    private val logger: ViewTargetLogger,
) {

    suspend fun search(): ViewTarget? {
        val handler = view.handler
        val mainLooper = handler?.looper ?: Looper.getMainLooper()
        // With no looper found, the search logs an error and returns null instead of walking the
        // tree.
        if (mainLooper == null) {
            logger.error("Unable to get main looper")
            return null
        }
        return if (mainLooper.thread == Thread.currentThread()) {
            findTarget(view, clipContainer, triggerType, hitTesterProviders, logger)
        } else {
            withContext(Dispatchers.Main) {
                findTarget(view, clipContainer, triggerType, hitTesterProviders, logger)
            }
        }
    }
}
