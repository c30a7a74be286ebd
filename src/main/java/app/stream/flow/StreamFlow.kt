/*
 * Wraps a Java Stream as a Flow that can be collected once: collect claims an atomic flag, emits
 * each item from the stream's iterator, then closes the stream in finally, also when an emit
 * throws or collection is cancelled.
 */
package app.stream.flow

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.stream.Stream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StreamFlow<T>(val stream: Stream<T>) : Flow<T> {

    @Volatile
    private var `consumed$volatile` = 0

    override suspend fun collect(collector: FlowCollector<T>) {
        // The flag moves from 0 to 1 and is never reset, so only the first of any collects,
        // concurrent ones included, gets past this check.
        if (!consumedUpdater.compareAndSet(this, 0, 1)) {
            throw IllegalStateException("Stream.consumeAsFlow can be collected only once")
        }

        try {
            val iterator = stream.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                collector.emit(next)
            }
        } finally {
            stream.close()
        }
    }

    companion object {
        // The field is looked up by name, so it has to match the property above.
        val consumedUpdater = AtomicIntegerFieldUpdater.newUpdater(
            StreamFlow::class.java, "consumed\$volatile")
    }
}
