/*
 * Handles a thread's uncaught exceptions by passing the throwable and the activity to SwitchLambda
 * kind 8, run through SafeRunner.runSafely.
 */
package app.gallery

import app.analytics.SwitchLambda
import com.talreria.android.presentation.core.base.BaseActivity
import app.image.AppUtils as SafeRunner

class CrashReportHandler(private val appContext: BaseActivity) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        SafeRunner.runSafely(SwitchLambda(8, e, appContext))
    }
}
