package com.syrino.android.features.course.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

/**
 * [CourseProgressService] network calls implementation.
 */
class CourseProgressServiceImpl : CourseProgressService {

    /**
     * Suspends until the server has deleted the progress or answered with an error.
     */
    override suspend fun deleteProgress(courseId: Long): SimpleResult<Unit, CommandError> {
        // Turns the callback call into a suspend result; the first callback to fire completes it,
        // and any later completion is ignored.
        val deferred = CompletableDeferred<SimpleResult<Unit, CommandError>>()

        NetworkPresenter.deleteCourseProgress(
            null,
            courseId,
            { deferred.complete(SimpleResult.Success(Unit)) },
            { deferred.complete(SimpleResult.Failure(it)) }
        )

        // Waits until a callback fires; cancelling the caller's coroutine ends the wait.
        return deferred.await()
    }
}
