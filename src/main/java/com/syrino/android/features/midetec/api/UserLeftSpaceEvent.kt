package com.syrino.android.features.midetec.api

/**
 * Signals that the current user left the space with this id.
 */
data class UserLeftSpaceEvent(
    val spaceId: Long
) : SolmeBexEvent
