/*
 * Handles an activity result. For the fragment's SMS request code with RESULT_OK, it pulls the
 * message text from the intent and passes it with the fragment to a SwitchLambda run through
 * AppUtils.runSafely. A null intent does nothing, and a missing message is only logged.
 */
package app.login

import android.app.Activity
import android.content.Intent
import app.analytics.SwitchLambda
import app.image.AppUtils
import logging.LoggerHolder
import com.google.android.gms.auth.api.phone.SmsRetriever

class SmsRetrieveAction(
    val requestCode: Int,
    val host: PhoneLoginFragment,
    val resultCode: Int,
    val intent: Intent?,) : Function0<Unit> {

    override fun invoke() {
        if (requestCode == host.smsRequestCode && resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                // Get the SMS message.
                val message = intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                if (message != null) {
                    AppUtils.runSafely(SwitchLambda(20, message, host))
                }
                LoggerHolder.logger.log()
            }
        }
    }
}
