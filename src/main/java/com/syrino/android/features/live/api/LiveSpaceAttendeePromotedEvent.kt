package com.syrino.android.features.live.api

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.events.Event

/**
 * Sent when an attendee is invited to speak: who invited, the attendee invited, and the id of the
 * real-time message that carried the invite.
 */
@StabilityInferred(parameters = 1)
data class LiveSpaceAttendeePromotedEvent(
    val promoter: String,
    val attendeeId: Long,
    val realtimeMessageUuid: String
) : Event
