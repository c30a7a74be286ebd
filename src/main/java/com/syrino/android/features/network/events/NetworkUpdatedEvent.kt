package com.syrino.android.features.network.events

import com.syrino.android.app.events.Event

/**
 * Sent on the event bus once the current network has been refreshed after the server changed it.
 */
object NetworkUpdatedEvent : Event
