package app.fcm

import com.talreria.android.notifications.NotificationWorker

internal fun processSuccessResult(worker: NotificationWorker) = worker.resultFuture.set(
    androidx.work.q_2(
        androidx.work.b_2(1).apply {
            b("SUCCESS", "RESULT")
        }.a()
    )
)
