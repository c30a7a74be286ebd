package com.syrino.android.features.midetec.api

/**
 * Signals that new coursework was published in the space with this id.
 */
data class NewCourseworkAvailableEvent(
    val spaceId: Long
) : SolmeBexEvent
