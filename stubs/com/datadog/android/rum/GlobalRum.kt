/*
 * Stand-in for the Datadog Android SDK 1.x (com.datadoghq:dd-sdk-android), which the registry does not serve.
 * Only the members the app calls; it records its state and sends nothing.
 */
package com.datadog.android.rum

object GlobalRum {
    private var monitor: RumMonitor? = null

    /**
     * Registers the monitor unless one is registered already; true when it was registered.
     */
    @JvmStatic
    fun registerIfAbsent(monitor: RumMonitor): Boolean {
        if (this.monitor != null) return false
        this.monitor = monitor
        return true
    }
}
