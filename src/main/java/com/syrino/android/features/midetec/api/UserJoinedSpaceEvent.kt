package com.syrino.android.features.midetec.api

/**
 * Signals that the current user joined the space with this id.
 */
data class UserJoinedSpaceEvent(
    val spaceId: Long
) : SolmeBexEvent
