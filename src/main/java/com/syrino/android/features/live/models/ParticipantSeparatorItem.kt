package com.syrino.android.features.live.models

/**
 * A divider between two groups of the participant list; it carries no data.
 */
object ParticipantSeparatorItem : ParticipantItem
