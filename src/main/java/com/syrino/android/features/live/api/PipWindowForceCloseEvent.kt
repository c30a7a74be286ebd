/*
 * Event asking for the picture-in-picture window to close; it carries a callback that does nothing
 * by default.
 */
package com.syrino.android.features.live.api

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.events.Event

@StabilityInferred(parameters = 1)
data class PipWindowForceCloseEvent(
    val onPipClosed: () -> Unit = {}
) : Event
