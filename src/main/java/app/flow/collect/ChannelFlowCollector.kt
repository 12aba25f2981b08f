/*
 * Creates a Channel from the channel object's settings and derives a coroutine context from the
 * scope with channel.a. It passes both, with a ChannelValueCollector, to a g7.p_2, then hands
 * source and that object to h7.z_2.b.
 */
package app.flow.collect

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.newCoroutineContext

class ChannelFlowCollector(
    private val source: FlowCollector<Any?>,
    private val channel: h7.c_2<Any?>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // a capacity of -3 is replaced by -2 before the channel is created
        val capacity = if (this.channel.b == -3) -2 else this.channel.b
        val channelValue = ChannelValueCollector(this.channel)
        val produce = Channel<Any?>(capacity, this.channel.c)
        val newContext = scope.newCoroutineContext(this.channel.a)
        val chFlowProducer = g7.p_2(newContext, produce)
        chFlowProducer.b0(3, chFlowProducer, channelValue)
        h7.z_2.b(source, chFlowProducer, true)
    }
}
