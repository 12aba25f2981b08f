/*
 * Packs several unrelated one-argument callbacks into one function class and picks the action from
 * kind on each invocation. What target and argument must hold depends on kind, so a listener built
 * with mismatched values fails with a ClassCastException only when it is invoked. Any kind other
 * than 0 to 4 falls into the last branch, which uses the incoming value to decide how to complete
 * a future.
 */
package app.login2

import android.os.CancellationSignal
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import app.coroutines.CoroutineSentinels
import app.coroutines.CompleterState
import app.coroutines.ObserverRegistry
import app.coroutines.SentinelHolder
import app.coroutines.ValueHolder
import app.runtime.HandlerHolder
import com.facebook.FacebookSdk
import com.facebook.login.j
import e7.g0_2
import java.util.concurrent.CancellationException

class DispatchLambda(
    private val kind: Int,
    private val target: Any?,
    private val argument: Any?
) :
    (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val activityResult = value as ActivityResult
                // -1 is Activity.RESULT_OK. Only a successful result is passed on, with the SDK's
                // callback request-code offset as the request code; any other result code closes
                // the activity.
                if (activityResult.resultCode == -1) {
                    val loginHelper = target as j
                    val resultHandler = loginHelper.h()
                    val requestCode = FacebookSdk.getCallbackRequestCodeOffset()
                    resultHandler.i(
                        requestCode,
                        activityResult.resultCode,
                        activityResult.data
                    )
                } else {
                    val activity = argument as FragmentActivity
                    activity.finish()
                }
            }

            1 -> {
                val throwable = value as Throwable?
                val cn = target as CancellationSignal?
                cn?.cancel()
                // A null CancellationSignal is skipped, but b is still called with null either
                // way.
                val cont = argument as g0_2
                cont.b(null)
            }

            2 -> {
                val throwable2 = value as Throwable?
                val ph = target as HandlerHolder
                // Removes only pending posts of this exact Runnable from the holder's handler; a
                // run already in progress is not stopped.
                ph.handler.removeCallbacks(argument as Runnable)
            }

            3 -> {
                val throwable3 = value as Throwable?
                val sentinel = CoroutineSentinels.sentinel
                // This is an identity check. The callback is skipped only when target is the
                // sentinel object itself; any other target, null included, is passed to it.
                if (target !== sentinel) {
                    val holder = argument as SentinelHolder
                    val callback = holder.callback
                    callback(target)
                }
            }

            4 -> {
                val throwable4 = value as Throwable?
                val wb = target as ObserverRegistry
                // Unregisters argument from the registry held in target.
                wb.remove(argument)
            }

            else -> {
                val throwable5 = value as Throwable?
                val b = target as CompleterState
                // A null value means success, completed with the holder's value. A
                // CancellationException cancels the future with interruption, and any other
                // throwable fails it.
                if (throwable5 != null) {
                    if (throwable5 is CancellationException) {
                        // done is set before the completion attempt, so it stays true even if the
                        // future was already completed elsewhere.
                        b.done = true
                        val b2 = b.future
                        // state, future and listener are cleared only when the call returns true.
                        // If the future had already completed, the call returns false and the
                        // fields keep their values.
                        if (b2 != null && b2.future.cancel(true)) {
                            b.state = null
                            b.future = null
                            b.listener = null
                        }
                    } else {
                        b.done = true
                        val b2 = b.future
                        if (b2 != null && b2.future.setException(throwable5)) {
                            b.state = null
                            b.future = null
                            b.listener = null
                        }
                    }
                } else {
                    val holder = argument as ValueHolder
                    val value = holder.value
                    b.done = true
                    val b2 = b.future
                    if (b2 != null && b2.future.set(value)) {
                        b.state = null
                        b.future = null
                        b.listener = null
                    }
                }
            }
        }
    }
}
