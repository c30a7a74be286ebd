package com.syrino.android.features.live.api

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.events.Event

/**
 * Sent when a live space enters or leaves picture-in-picture mode.
 */
@StabilityInferred(parameters = 1)
data class LiveSpacePipModeUpdatedEvent(
    val liveSpaceId: Long,
    val isInPipMode: Boolean
) : Event
