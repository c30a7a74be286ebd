/*
 * Event that carries how many presence items were added and the index where they start.
 */
package com.syrino.android.features.live.api

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class LiveSpacePresenceItemsAddedEvent(
    val count: Int,
    val startIndex: Int
) : LiveSpacePresenceEvent
