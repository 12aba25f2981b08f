/*
 * Collects AutoCloseables to close later. Once the closed flag is set, new ones are closed
 * immediately instead of being stored.
 */
package app.util

import kotlin.Any as LockObject

class CloseableRegistry {
    @Volatile
    private var closed = false
    private val lock = LockObject()
    private val keyedCloseables = LinkedHashMap<String, AutoCloseable>()
    private val closeables = LinkedHashSet<AutoCloseable>()

    companion object {
        // Ignores null and rethrows any Exception from close wrapped in a RuntimeException.
        fun closeQuietly(closeable: AutoCloseable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: Exception) {
                    throw RuntimeException(e)
                }
            }
        }
    }

    fun addCloseable(closeable: AutoCloseable) {
        // Once closed, anything added afterwards is closed right away instead of being kept.
        if (closed) {
            closeQuietly(closeable)
            return
        }
        // The set drops duplicates and keeps insertion order. It changes only under the lock,
        // while the volatile flag above is read without it.
        synchronized(lock) { closeables.add(closeable) }
    }
}
