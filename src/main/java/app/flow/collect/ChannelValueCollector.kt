/*
 * Wraps channel so that it runs as a suspend block over a ProducerScope, passing that scope
 * straight to channel.a.
 */
package app.flow.collect

import kotlinx.coroutines.channels.ProducerScope

class ChannelValueCollector(
    private val channel: h7.c_2<Any?>
) : suspend (ProducerScope<Any?>) -> Unit {

    override suspend operator fun invoke(scope: ProducerScope<Any?>) {
        this.channel.a(scope)
    }
}
