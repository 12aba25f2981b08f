/*
 * Collects the flow at index into the shared channel and tags each value with that index. The
 * shared remaining counter closes the channel once the last collector finishes, whether it
 * finishes normally or fails.
 */
package app.flow.collect

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.atomic.AtomicInteger

class MergeCollector(
    private val flows: Array<Flow<Any?>>,
    private val index: Int,
    private val remaining: AtomicInteger,
    private val channel: SendChannel<IndexedValue<Any?>>
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            flows[index].collect(DispatchingCollector(this.channel, index))
        } catch (e: Throwable) {
            // A failing flow still counts as finished before the exception is rethrown. If
            // remaining started at 3, the third finish of any kind brings it to 0 and closes the
            // channel.
            if (remaining.decrementAndGet() == 0) {
                channel.close(null)
            }
            throw e
        }
        if (remaining.decrementAndGet() == 0) {
            channel.close(null)
        }
    }
}
