/*
 * Feeds elements of an upstream flow into ChannelFlow, with subclasses supplying flowCollect. When
 * no buffer was requested, collect can run flowCollect straight in the collector's coroutine and
 * avoid a channel. Otherwise it falls back to ChannelFlow's channel-based path, where collectTo
 * wraps the producer scope in a SendingCollector so each emitted value is sent into the channel.
 */
package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.newCoroutineContext

/**
 * [ChannelFlow] whose elements are taken from the upstream [flow].
 */
public abstract class ChannelFlowOperator<S, T>(
    @JvmField protected val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    public abstract suspend fun flowCollect(collector: FlowCollector<T>)

    // Changes collecting context to this flow's context
    override suspend fun collect(collector: FlowCollector<T>) {
        // Only OPTIONAL_CHANNEL permits skipping the channel, so any explicit capacity always
        // reaches super.collect.
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = currentCoroutineContext()
            val newContext = collectContext.newCoroutineContext(context)
            // Merging changed nothing, so upstream is collected directly in the caller's
            // coroutine.
            if (newContext == collectContext) {
                return flowCollect(collector)
            }
            // Same dispatcher: switch the context without dispatching
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // Upstream runs under newContext, while the wrapped collector emits in
                // collectContext, so downstream still sees the caller's context.
                return withContextUndispatched(
                    newContext,
                    collector.withUndispatchedContextCollector(collectContext),
                    block = { flowCollect(it) }
                )
            }
        }
        // This is reached when the dispatcher differs or an explicit capacity was set.
        super.collect(collector)
    }

    public override suspend fun collectTo(scope: ProducerScope<T>) =
        flowCollect(SendingCollector(scope))

    public override fun toString(): String = "$flow -> ${super.toString()}"
}
