package app.beautify

import android.os.Handler
import android.os.Looper

/** Hands an upload's result (the uploaded URL, or null when it failed) to [onResult] on the main thread. */
class MainHandlerHolder(private val onResult: (String?) -> Unit) {
    private val handler = Handler(Looper.getMainLooper())

    fun deliver(url: String?) {
        handler.post { onResult(url) }
    }
}
