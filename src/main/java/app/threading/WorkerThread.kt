package app.threading

import android.os.HandlerThread
import app.os.WorkerHandler

/** The effects engine's worker thread and its handler. */
object WorkerThread {
    val handlerHolder: HandlerHolder by lazy {
        val thread = HandlerThread("EffectWorker").apply { start() }
        HandlerHolder(WorkerHandler(thread.looper))
    }

    class HandlerHolder(val handler: android.os.Handler)
}
