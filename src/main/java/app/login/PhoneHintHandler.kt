package app.login

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.google.android.gms.tasks.OnFailureListener

import app.analytics.SwitchLambda
import app.errors.ErrorClassifier
import app.image.AppUtils
import app.logging.LoggerHolder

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
                value = ErrorClassifier.describe(exception),
            )
            exception.message
            ErrorClassifier.describe(exception)
            LoggerHolder.logger.log()
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        AppUtils.runSafely(SwitchLambda(19, owner, result))
    }
}
