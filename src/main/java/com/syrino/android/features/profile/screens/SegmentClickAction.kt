package com.syrino.android.features.profile.screens

import com.syrino.android.app.models.spaces.api.Segment

/**
 * Click on a segment shown on a profile; hands the segment to [onSegmentClick]. [case] tells the
 * caller apart.
 */
internal class SegmentClickAction(
    private val onSegmentClick: (Segment) -> Unit,
    private val segment: Segment,
    private val case: Int,
) : () -> Unit {
    /**
     * Every call passes the same segment given at construction.
     */
    override fun invoke() {
        onSegmentClick(segment)
    }
}
