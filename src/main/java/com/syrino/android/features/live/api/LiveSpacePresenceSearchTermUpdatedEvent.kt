/*
 * Event with no data that signals the presence search term changed.
 */
package com.syrino.android.features.live.api

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
object LiveSpacePresenceSearchTermUpdatedEvent : LiveSpacePresenceEvent
