package com.syrino.android.features.midetec.api

import com.syrino.android.app.models.spaces.api.OwnableSpace

/**
 * Signals that a space's navigation tabs were put in a new order; carries the space, whose
 * tabs already hold the new positions.
 */
data class OwnableSpaceFeaturesReorganizedEvent(
    val space: OwnableSpace
) : SolmeBexEvent
