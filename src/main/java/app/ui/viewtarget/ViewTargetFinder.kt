/*
 * Searches the view tree breadth-first from the given root, asking the hit-tester providers about
 * each view in queue order. For triggers other than Clickable, the first hit is returned at once.
 * For Clickable, the walk continues and the last hit replaces earlier ones. That hit is returned
 * when the queue drains, or null if nothing matched.
 */
package app.ui.viewtarget

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.amplitude.android.internal.ViewTarget
import com.amplitude.android.internal.ViewTarget.Type as TriggerType
import com.amplitude.common.Logger as ViewTargetLogger
import ui.hittest.HitTesterProvider

internal fun findTarget(
    view: View,
    clipContainer: Pair<Float, Float>,
    triggerType: TriggerType,
    hitTesterProviders: List<HitTesterProvider>,
    logger: ViewTargetLogger,
): ViewTarget? {
    var firstAttempt: ViewTarget? = null
    val traversalQueue = ArrayDeque<View>()

    traversalQueue.addLast(view)

    while (traversalQueue.isNotEmpty()) {
        val current = try {
            traversalQueue.removeFirst()
        } catch (e: NoSuchElementException) {
            logger.error("Unable to get view from queue")
            continue
        }
        // Children are queued before the current view is tested, so views are visited level by
        // level.
        if (current is ViewGroup) {
            current.children.forEach { child ->
                traversalQueue.addLast(child)
            }
        }
        // any stops at the first provider that returns a hit for this view, so later providers are
        // not asked about it.
        hitTesterProviders.any { provider ->
            val hitTestedView = provider.createHitTester(current, clipContainer, triggerType)
            if (hitTestedView != null) {
                if (triggerType != TriggerType.Clickable) return hitTestedView
                firstAttempt = hitTestedView
                // Keep traversing; a later match replaces this one
                true
            } else {
                false
            }
        }
    }
    return firstAttempt
}
