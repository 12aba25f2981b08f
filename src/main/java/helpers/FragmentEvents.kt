package helpers

import android.view.View
import app.gallery.BaseFragment
import com.talreria.android.presentation.ui.payment.PaymentFragment

/** Lays the screen out edge to edge, padded clear of the system bars. */
fun BaseFragment.handleWindowInsets(view: View) = setupEdgeToEdge(view)

/** A screen event: [label] is the action, [item] what it acted on, [extra] the event's properties. */
fun PaymentFragment.trackEvent(
    category: String,
    screen: String,
    source: String? = null,
    label: String? = null,
    item: String? = null,
    extra: Map<String, Any?>? = null
) = logScreenEvent(category, screen, source, eventCategory = item, eventLabel = label, eventMap = extra)

/** Sends [facebookEvent] to Facebook app events and [name] to Firebase Analytics. */
fun PaymentFragment.logEvent(facebookEvent: String, name: String) = logAnalyticsEvent(facebookEvent, name)
