/*
 * Adapts Play Services task callbacks and an activity-result callback to one plain function,
 * forwarding each result to callback.
 */
package app.login2

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import logging.Logger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.talreria.android.notifications.AppFirebaseMessagingService
import com.talreria.android.presentation.ui.RouteActivity

class SmsTaskSuccessListener(
    private val type: Int,
    private val callback: (Any?) -> Unit
) : OnSuccessListener<Any?>, OnCompleteListener<Any?>,
    ActivityResultCallback<Any?> {

    /**
     * Anything other than an ActivityResult makes the cast throw a ClassCastException.
     */
    override fun onActivityResult(activityResult: Any?) {
        val b = callback
        b.invoke(activityResult as ActivityResult)
    }

    /**
     * For every type, only a successful task forwards its result, cast to String. A failed task
     * invokes nothing. An exception from reading or casting the result, or one thrown by the
     * callback, is caught and logged instead of propagating.
     */
    override fun onComplete(task: Task<Any?>) {
        val b = callback
        when (type) {
            1 -> {
                val error = AppFirebaseMessagingService.UNSET
                try {
                    if (task.isSuccessful) {
                        val token = task.result as String
                        b.invoke(token.toString())
                    }
                } catch (e: Exception) {
                    Logger.v()
                }
            }

            else -> {
                try {
                    if (task.isSuccessful) {
                        val token = task.result as String
                        b.invoke(token.toString())
                    }
                } catch (e: Exception) {
                    Logger.v()
                }
            }
        }
    }

    /**
     * Every type passes the success result through unchanged, null included.
     */
    override fun onSuccess(result: Any?) {
        val b = callback
        when (type) {
            2 -> {
                val companion = RouteActivity
                b.invoke(result)
            }

            4 -> {
                b.invoke(result)
            }

            else -> {
                b.invoke(result)
            }
        }

    }
}
