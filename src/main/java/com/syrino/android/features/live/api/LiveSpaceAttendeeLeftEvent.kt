package com.syrino.android.features.live.api

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.events.Event
import com.syrino.android.features.live.data.LiveVideoAttendeeUpdateData

/**
 * Carries the attendee who left a live space.
 */
@StabilityInferred(parameters = 1)
data class LiveSpaceAttendeeLeftEvent(
    val attendee: LiveVideoAttendeeUpdateData
) : Event
