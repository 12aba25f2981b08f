/*
 * Completes the worker's result future with a WorkManager success whose output Data maps "RESULT"
 * to "SUCCESS".
 */
package app.fcm

import com.talreria.android.notifications.NotificationWorker

internal fun processSuccessResult(worker: NotificationWorker) = worker.resultFuture.set(
    androidx.work.ListenableWorker.Result.success(
        androidx.work.Data.Builder().apply {
            putString("RESULT", "SUCCESS")
        }.build()
    )
)
