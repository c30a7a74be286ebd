package com.syrino.android.features.live.api

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Signals that one or more of the global live spaces changed; listeners read the list themselves.
 */
@StabilityInferred(parameters = 1)
object GlobalLiveSpacesUpdatedEvent : GlobalLiveSpacesEvent
