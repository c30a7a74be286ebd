package app.rum

import com.datadog.android.core.internal.utils.getInternalLogger
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.internal.monitor.AdvancedRumMonitor
import com.datadog.android.rum.internal.monitor.NoOpAdvancedRumMonitor
import com.datadog.android.v2.api.InternalLogger
import java.util.Locale

/**
 * Returns the global RUM monitor as an [AdvancedRumMonitor], or logs a warning and falls back
 * to a [NoOpAdvancedRumMonitor] when the global monitor doesn't implement it.
 */
object AdvancedRumMonitorProvider : () -> AdvancedRumMonitor {
    /**
     * Called on each use rather than cached, so a monitor registered with GlobalRum after startup
     * is picked up on the next call.
     */
    override fun invoke(): AdvancedRumMonitor {
        return (GlobalRum.get() as? AdvancedRumMonitor)
            ?: run {
                // The warning goes to the USER target and is emitted on every call that finds no
                // AdvancedRumMonitor, not just the first.
                getInternalLogger().log(
                    level = InternalLogger.Level.WARN,
                    target = InternalLogger.Target.USER,
                    "Cannot enable RUM debugging, because global RUM monitor doesn't implement %s".format(
                        Locale.US,
                        AdvancedRumMonitor::class.qualifiedName
                    )
                )
                // A fresh no-op instance per call, so callers can always use the result without
                // null checks.
                NoOpAdvancedRumMonitor()
            }
    }
}
