package com.syrino.android.features.live.api

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.events.Event

/**
 * Sent when a speaker, or an attendee with a pending invite, is set back to viewer.
 */
@StabilityInferred(parameters = 1)
data class LiveSpaceAttendeeDemotedEvent(
    val demoterName: String,
    val attendeeId: Long
) : Event
