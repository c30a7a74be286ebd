package com.syrino.android.app.realtime

import com.syrino.android.contexts.MBApplication

/**
 * Base event of all types of realtime channels
 */
abstract class RealtimeEvent {
    /**
     * First param is the event that just fired from the pusher channel, eg "app:event" or "network.deleted" (etc).
     * Second param is the event json that came from the channel.
     */
    abstract fun parseAndProcess(eventName: String, json: String)

    /***
     * A set of events that this event should listen to
     * These should be defined within the event class, since they are all known
     */

    abstract val events: Array<String>

    /**
     * Fires when a device looses a connection
     */
    open fun onDisconnected() {}
    // This should be a @CallSuper!

    /**
     * Fires when a device re-establishes a connection to the app
     */
    open fun onReconnected() {}   // This should be a @CallSuper!


    /**
     * Attempts to determine whether the application is ready for events to fire
     * or dispatch anything
     */
    val isApplicationReady: Boolean
        get() = MBApplication.isResumed()
}
