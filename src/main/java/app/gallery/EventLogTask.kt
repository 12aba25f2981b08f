/*
 * Builds an AnalyticsEvent from the stored fields and submits it as SwitchLambda kind 0 through
 * SafeRunner.runSafely. Kind 0 takes the helper from a BaseActivity owner, and every other kind
 * takes it from a BaseFragment owner. Apart from that, both branches set the same fields in the
 * same way.
 */
package app.gallery

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventHelper
import app.analytics.SwitchLambda
import com.talreria.android.presentation.core.base.BaseActivity
import app.image.AppUtils as SafeRunner

class EventLogTask(
    private val owner: Any,
    private val eventName: String,
    private val screenName: String?,
    private val category: String?,
    private val action: String?,
    private val label: String?,
    private val isNonInteraction: Boolean,
    private val priority: Int,
    private val value: Int,
    private val params: HashMap<String, Any>?,
    private val extras: String?,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // owner must be a BaseActivity here, or the cast throws ClassCastException.
                val activity = owner as BaseActivity
                val analyticsEventHelper: AnalyticsEventHelper = activity.analyticsEventHelper

                val eventSubmitter = AnalyticsEvent(
                    analyticsEventHelper,
                    eventName,
                    screenName
                )

                // Values land in differently named fields: label goes to eventProvider,
                // isNonInteraction to isSent, priority to startIndex, value to endIndex and extras
                // to userId.
                eventSubmitter.eventCategory = category
                eventSubmitter.eventAction = action
                eventSubmitter.eventProvider = label
                eventSubmitter.isSent = isNonInteraction
                eventSubmitter.startIndex = priority
                eventSubmitter.endIndex = value
                eventSubmitter.properties = params
                eventSubmitter.userId = extras

                // Every field is set before submission, so SwitchLambda receives the finished
                // event.
                SafeRunner.runSafely(
                    SwitchLambda(
                        0,
                        eventSubmitter,
                        analyticsEventHelper
                    )
                )
            }

            else -> {
                // Any kind other than 0, for example 1 or 5, expects a BaseFragment owner.
                val fragment = owner as BaseFragment
                val analyticsEventHelper: AnalyticsEventHelper = fragment.analyticsEventHelper
                val currentScreenName = screenName

                val eventSubmitter = AnalyticsEvent(
                    analyticsEventHelper,
                    eventName,
                    currentScreenName
                )

                // Same field mapping as the activity branch: label to eventProvider, priority to
                // startIndex, value to endIndex.
                eventSubmitter.eventCategory = category
                eventSubmitter.eventAction = action
                eventSubmitter.eventProvider = label
                eventSubmitter.isSent = isNonInteraction
                eventSubmitter.startIndex = priority
                eventSubmitter.endIndex = value
                eventSubmitter.properties = params
                eventSubmitter.userId = extras

                SafeRunner.runSafely(
                    SwitchLambda(
                        0,
                        eventSubmitter,
                        analyticsEventHelper
                    )
                )
            }
        }
    }
}
