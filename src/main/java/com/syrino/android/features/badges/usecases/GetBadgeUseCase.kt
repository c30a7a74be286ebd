package com.syrino.android.features.badges.usecases

import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult

/**
 * Gets a badge (a badge segment) by its id.
 */
interface GetBadgeUseCase {
    /**
     * Success holds the badge, Failure the command error.
     */
    suspend operator fun invoke(segmentId: Long): SimpleResult<Segment, CommandError>
}
