package com.syrino.android.app.models.spaces.api

import com.syrino.android.features.customfields.constants.SegmentType

/**
 * A segment of members (e.g. members sharing a custom field answer or a badge), viewed as a space.
 */
interface Segment : NonOwnableSpace
{
    val avatarURL: String
    val title: String
    // Nullable, so callers must handle a segment without a type.
    val segmentType: SegmentType?
    /**
     * -1 when the server sent no count.
     */
    val memberCount: Int
    /**
     * True for segments built locally, which have no server data.
     */
    val isCustom: Boolean
}
