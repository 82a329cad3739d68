package app.flow.collect

import a1.x_2
import kotlin.jvm.internal.k_2
import y0.a0_2
import y0.c0_2
import y0.i0_2

public class ChannelFlowCollect(
    private val flow : kotlinx.coroutines.flow.d,
    private val collector : kotlinx.coroutines.flow.f
){
    /**
     * Runs the flow in a producer coroutine that writes into a channel, then hands that producer
     * to the collector.
     */
    public suspend fun invoke(scope : a0_2) {
        // capacity -3 is handed to the producer channel as -2
        val capacity = if (flow.d == -3) -2 else flow.d
        val start = c0_2.ATOMIC
        val block = FlowCollectContinuation(
            flow
        )
        // The channel is built from the adjusted capacity and flow.f before the producer exists,
        // so the producer only ever writes into it.
        val channel = w.a_2.a(capacity, flow.f, 4)
        val context = scope.coroutineContext.plus(flow.c)
        val dispatcher = i0_2.a
        // add the default dispatcher when the context has no interceptor of its own
        val producerContext =
            if (context !== dispatcher && context.get(a0.a_2.f) == null) context.plus(dispatcher) else context
        val producer = x_2(producerContext, channel)
        producer.Q(start, producer, block::invoke)
        // Collection is wired up only after the producer has been started with its block.
        k_2.o(collector, producer, true)
    }
}
