/*
 * Sends one app-level analytics event through the observer's analyticsUtil, with Screen Name set
 * to APP and the third argument true. Kind 0 sends onAppComeForeground, and any other kind sends
 * onAppGoBackground.
 */
package app.gallery

class ScreenTrackingTask(private val owner: AppLifecycleObserver, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val eventProperties = hashMapOf(
                    "Screen Name" to "APP"
                )

                owner.analyticsUtil.trackEvent(
                    "onAppComeForeground",
                    eventProperties,
                    true
                )
            }
            else -> {
                // Each call builds a fresh properties map.
                val eventProperties = hashMapOf(
                    "Screen Name" to "APP"
                )

                owner.analyticsUtil.trackEvent(
                    "onAppGoBackground",
                    eventProperties,
                    true
                )
            }
        }

    }
}
