/*
 * Turns the callback-based segment request into a suspending call. A cached segment is returned at
 * once; otherwise a request is sent and one of its two callbacks completes a deferred that the
 * caller awaits.
 */
package com.syrino.android.features.badges.usecases

import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.repositories.Segments
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

/**
 * Answers a badge from the segments repository's cache, and loads (and caches) it from the server
 * when it is not cached yet.
 */
class GetBadgeUseCaseImpl(private val segments: Segments) : GetBadgeUseCase {

    override suspend fun invoke(segmentId: Long): SimpleResult<Segment, CommandError> {
        // A cache hit returns before any request is sent.
        segments.cachedSegments[segmentId]?.let { return SimpleResult.Success(it) }

        val deferred = CompletableDeferred<SimpleResult<Segment, CommandError>>()
        NetworkPresenter.getSegment(
            MBApplication.getMainActivity(),
            segmentId,
            { data ->
                val segment = SegmentImpl(data)
                // The fetched segment goes into the repository before the waiting caller resumes.
                segments.insert(segment)
                deferred.complete(SimpleResult.Success(segment))
            },
            { error -> deferred.complete(SimpleResult.Failure(error)) }
        )
        // Suspends until a callback completes the deferred. If neither callback runs, the caller
        // stays suspended.
        return deferred.await()
    }
}
