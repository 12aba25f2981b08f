package app.os

import android.os.Handler
import android.os.Looper

/** Handler of the effects engine's worker thread; an engine's queued messages use the engine's hash as their what. */
class WorkerHandler(looper: Looper) : Handler(looper)
