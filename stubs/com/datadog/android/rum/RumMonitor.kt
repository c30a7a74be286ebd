/*
 * Stand-in for the Datadog Android SDK 1.x (com.datadoghq:dd-sdk-android), which the registry does not serve.
 * Only the members the app calls; it records its state and sends nothing.
 */
package com.datadog.android.rum

interface RumMonitor {
    fun stopSession()

    class Builder {
        fun build(): RumMonitor = SessionMonitor()
    }

}

private class SessionMonitor : RumMonitor {
    private var sessionActive = true

    override fun stopSession() {
        sessionActive = false
    }
}
