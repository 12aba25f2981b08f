package app.util

import e7.E_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class CloseableCoroutineScope(private val context: CoroutineContext) :
    AutoCloseable,
    CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = context

    override fun close() {
        E_2.f(context, null)
    }
}
