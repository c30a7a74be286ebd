/*
 * Builds one log event from values captured at construction and, when invoked with a Datadog
 * context and a batch writer, hands it to the logs feature's data writer. The two public
 * constructors pack different values into the same private fields, and invoke unpacks them by
 * kind. The first layout also counts down a latch once the event has been written, so a waiting
 * caller can continue.
 */
package logging

import com.datadog.android.log.internal.LogsFeature
import com.datadog.android.v2.api.EventBatchWriter
import com.datadog.android.v2.api.context.DatadogContext
import com.datadog.android.v2.api.context.NetworkInfo
import com.datadog.android.v2.api.context.UserInfo
import java.util.concurrent.CountDownLatch

/**
 * Generates a log event and writes it through the logs feature's data writer.
 * [kind] selects which of the two constructor layouts the captured values follow.
 */
class LogEventWriter private constructor(
    private val kind: Int,
    private val feature: LogsFeature,
    private val message: String,
    private val payload: Any?,
    private val timestamp: Long,
    private val loggerName: String,
    private val attributes: Any?,
    private val signal: Any?,
) : Function2<DatadogContext, EventBatchWriter, Unit> {

    /**
     * Layout 0: the private field names do not match what they hold here. loggerName holds the
     * thread name, attributes holds the logger name and signal holds the latch, and invoke casts
     * them back in that order.
     */
    constructor(
        feature: LogsFeature,
        message: String,
        throwable: Throwable?,
        timestamp: Long,
        threadName: String,
        loggerName: String,
        latch: CountDownLatch,
    ) : this(0, feature, message, throwable, timestamp, threadName, loggerName, latch)

    /**
     * Layout 1: payload holds the user info, attributes holds the attribute map and signal holds
     * the network info. No thread name is captured; it is read when invoke runs.
     */
    constructor(
        feature: LogsFeature,
        message: String,
        attributes: LinkedHashMap<String, Any?>,
        timestamp: Long,
        loggerName: String,
        userInfo: UserInfo?,
        networkInfo: NetworkInfo?,
    ) : this(1, feature, message, userInfo, timestamp, loggerName, attributes, networkInfo)

    override fun invoke(context: DatadogContext, writer: EventBatchWriter) {
        // Only the first constructor produces kind 0, and any other value takes the second
        // layout's branch.
        when (kind) {
            0 -> {
                val emptyAttrs = emptyMap<String, Any?>()
                val emptyTags = emptySet<String>()
                // The thread name captured at construction goes in the argument slot that the
                // other branch fills with the invoking thread's name.
                val event = feature.d.generateLog(
                    9,
                    message,
                    payload as Throwable?,
                    emptyAttrs,
                    emptyTags,
                    timestamp,
                    loggerName,
                    context,
                    true,
                    attributes as String,
                    true,
                    true,
                    null,
                    null,
                )
                // The latch is counted down only after write returns, so if generateLog or write
                // throws, the waiting caller is not released.
                feature.dataWriter.write(writer, event)
                // Releases the caller waiting for this event to be written.
                (signal as CountDownLatch).countDown()
            }
            else -> {
                // This is the thread running invoke, which may differ from the thread that created
                // this writer.
                val threadName = Thread.currentThread().name
                val emptyTags = emptySet<String>()
                @Suppress("UNCHECKED_CAST")
                val event = feature.d.generateLog(
                    9,
                    message,
                    null,
                    attributes as LinkedHashMap<String, Any?>,
                    emptyTags,
                    timestamp,
                    threadName,
                    context,
                    true,
                    loggerName,
                    false,
                    false,
                    payload as UserInfo?,
                    signal as NetworkInfo?,
                )
                feature.dataWriter.write(writer, event)
            }
        }
    }
}
