/*
 * Applied to an InputStream, this either finishes RUM tracking of a resource or reads one byte,
 * keeping counters on a shared RumResourceInputStream. Kind 0 closes the stream, reports timing
 * through the global monitor and stops the resource with the size gathered so far. Any other kind
 * reads a single byte, which updates size and h.
 */
package app.rum.stream

import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumMonitor
import com.datadog.android.rum.RumResourceKind
import com.datadog.android.rum.internal.domain.event.ResourceTiming
import com.datadog.android.rum.internal.monitor.AdvancedRumMonitor
import com.datadog.android.rum.resource.RumResourceInputStream
import java.io.InputStream

class RumResourceStreamAction(
    private val stream: RumResourceInputStream,
    private val kind: Int,
) : (InputStream) -> Any? {
    /**
     * Only kind 0 finishes the resource; every other value takes the read branch.
     */
    override fun invoke(inputStream: InputStream) = when (kind) {
        0 -> {
            inputStream.close()
            val monitor: RumMonitor = GlobalRum.get()
            // Report the download timing, then stop the tracked resource
            (monitor as? AdvancedRumMonitor)?.addResourceTiming(
                stream.key,
                ResourceTiming(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, stream.g - stream.f, stream.h - stream.g)
            )
            monitor.stopResource(stream.key, null, stream.size, RumResourceKind.OTHER, emptyMap())
        }

        else -> inputStream.read().also {
            // read() returns -1 at end of stream, so size grows only for a real byte.
            if (it >= 0) {
                stream.size += 1
            }
            // h is stamped even when the read hit end of stream.
            stream.h = System.nanoTime()
        }
    }
}
