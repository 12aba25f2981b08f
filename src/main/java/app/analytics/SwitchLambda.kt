package app.analytics

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import app.image.AppUtils
import app.login.PhoneLoginFragment
import app.payment.ItemViewHolder
import app.runtime.SmsReceiverCallback
import com.google.android.gms.auth.api.identity.Identity
import com.talreria.android.presentation.core.base.BaseActivity
import com.talreria.android.data.model.StringData
import errors.errorLocation

/**
 * Small app actions run through AppUtils.runSafely; [kind] selects the action and the meaning of
 * [first] and [second]:
 * 0 sends a filled [AnalyticsEvent] (first) through its [AnalyticsEventHelper] (second);
 * 1 copies the values of a [Bundle] (first) into an event's properties (second);
 * 8 reports a crash (first, a Throwable) of a [BaseActivity] (second);
 * 22 and 25 open the web page (second) from a fragment (first);
 * 27 shows the HTML text (first) in a [TextView] (second);
 * 19 types the number picked in the phone-number hint (second, an ActivityResult) into the login screen (first);
 * 20 types the OTP of an SMS (first) into the login screen (second).
 */
class SwitchLambda(private val kind: Int, private val first: Any?, private val second: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val event = first as AnalyticsEvent
                val helper = second as AnalyticsEventHelper
                helper.analyticsUtil.logEvent(
                    helper, event.eventName, event.eventLabel, event.eventCategory, event.eventAction,
                    event.eventProvider, event.startIndex, event.userId, event.properties
                )
            }
            1 -> {
                val params = first as Bundle? ?: return
                @Suppress("UNCHECKED_CAST")
                val properties = second as HashMap<String, Any?>
                @Suppress("DEPRECATION")
                params.keySet().forEach { properties[it] = params.get(it) }
            }
            8 -> {
                val error = first as Throwable
                val activity = second as BaseActivity
                activity.analyticsEventHelper.analyticsUtil.trackEvent(
                    "Log",
                    mapOf(
                        "Type" to "App Crash",
                        "Screen Name" to activity.javaClass.simpleName,
                        "Value" to error.message,
                        "Location" to error.errorLocation()
                    ),
                    false
                )
            }
            22, 25 -> (first as Fragment).startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(second as String)))
            27 -> (second as TextView).text = Html.fromHtml(first as String, Html.FROM_HTML_MODE_COMPACT)
            19 -> {
                val fragment = first as PhoneLoginFragment
                val result = second as ActivityResult
                val phone = Identity.getSignInClient(fragment.requireActivity()).getPhoneNumberFromIntent(result.data)
                fragment.binding?.phoneInput?.setText(phone.removePrefix(if (AppUtils.languageTag == "BR") "+55" else "+91"))
            }
            20 -> SmsReceiverCallback(28, second)(first as String)
            21 -> ((first as ItemViewHolder).rootView as TextView).text = (second as StringData).title
            else -> throw IllegalArgumentException("No action of kind $kind")
        }
    }
}
