/*
 * Receives both outcomes of the phone-number hint flow. A failure is logged as a Phone Hint Fail
 * screen event with the exception's message and errorLocation. An activity result is passed, with
 * the owning fragment, to a SwitchLambda that runs through AppUtils.runSafely.
 */
package app.login

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.google.android.gms.tasks.OnFailureListener

import app.analytics.SwitchLambda
import errors.errorLocation
import app.image.AppUtils
import logging.LoggerHolder

class PhoneHintHandler(
    private val owner: PhoneLoginFragment,
) : ActivityResultCallback<ActivityResult>,
    OnFailureListener {
    override fun onFailure(exception: Exception) {
        with(owner) {
            logScreenEvent(
                eventName = "Log",
                screenName = "Login",
                actionName = "Phone Hint Fail",
                actionvalue = exception.message,
                value = exception.errorLocation(),
            )
            exception.message
            exception.errorLocation()
            LoggerHolder.logger.log()
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        AppUtils.runSafely(SwitchLambda(19, owner, result))
    }
}
