package com.syrino.android.features.live.api

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Carries the position of the presence item that was removed.
 */
@StabilityInferred(parameters = 1)
data class LiveSpacePresenceItemRemovedEvent(
    val index: Int
) : LiveSpacePresenceEvent
