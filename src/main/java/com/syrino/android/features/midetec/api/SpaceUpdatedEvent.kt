package com.syrino.android.features.midetec.api

import com.syrino.android.app.models.spaces.api.SolmeBex

/**
 * Signals that a space's data changed; carries the updated space.
 */
data class SpaceUpdatedEvent(
    val space: SolmeBex
) : SolmeBexEvent
