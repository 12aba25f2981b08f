/*
 * Exposes a given coroutine context as a scope whose close cancels that context, ending the
 * coroutines launched in it.
 */
package app.util

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CloseableCoroutineScope(private val context: CoroutineContext) :
    AutoCloseable,
    CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = context

    override fun close() {
        context.cancel(null)
    }
}
