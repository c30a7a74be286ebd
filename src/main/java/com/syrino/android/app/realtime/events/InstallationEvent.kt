package com.syrino.android.app.realtime.events

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.constants.PusherEventName

/**
 * Listens on the installation channel and runs the callback when the server confirms the
 * installation.
 */
class InstallationEvent(private val callback: MNAction) : RealtimeEvent() {

    override val events: Array<String>
        get() = arrayOf(PusherEventName.INSTALLATION_CONFIRMED)

    override fun parseAndProcess(eventName: String, json: String) {
        when (eventName) {
            // The JSON payload is ignored. The callback runs on every confirmation received, with
            // no readiness check.
            PusherEventName.INSTALLATION_CONFIRMED -> callback.run()
        }
    }
}
