package com.syrino.android.features.live.api

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.events.Event

/**
 * Sent when the local speaker steps down to viewer; it carries no data.
 */
@StabilityInferred(parameters = 1)
object LiveSpaceAttendeeSelfDemotedEvent : Event
