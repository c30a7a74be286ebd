package com.syrino.android.features.midetec.api

/**
 * Signals that a space was deleted; carries only its id, as the space itself is gone.
 */
data class SpaceDeletedEvent(
    val spaceId: Long
) : SolmeBexEvent
