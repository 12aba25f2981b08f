/*
 * Forwards each emitted value into a send channel, tagged with this collector's flow index.
 */
package app.flow.collect

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

class DispatchingCollector(
    private val collector: SendChannel<IndexedValue<Any?>>,
    private val index: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        collector.send(IndexedValue(index, value))
        // Yielding after each send lets other coroutines run between emissions and checks for
        // cancellation.
        yield()
    }
}
