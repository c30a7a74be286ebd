package com.syrino.android.features.live.api

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Signals that the global live spaces were reloaded as a whole, so it carries no data.
 */
@StabilityInferred(parameters = 1)
object GlobalLiveSpacesRefreshedEvent : GlobalLiveSpacesEvent
