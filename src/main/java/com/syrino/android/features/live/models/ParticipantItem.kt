package com.syrino.android.features.live.models

/**
 * One row of a live space's participant list: an attendee, a section heading or a separator.
 */
interface ParticipantItem
