/*
 * Exposes three callback-based quiz attempt requests as suspend functions returning SimpleResult.
 * Each method creates a CompletableDeferred and passes callbacks that complete it with Success or
 * Failure. It then awaits the deferred, so the caller resumes once the request answers.
 */
package com.syrino.android.features.quiz.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import kotlinx.coroutines.CompletableDeferred

/**
 * [AttemptsService] network calls implementation. The attempts are looked up by post; the space id
 * is not part of the requests.
 */
class AttemptServiceImpl : AttemptsService {

    /**
     * Sends the thin attempt for the post and returns the full QuizAttemptData from the response.
     */
    override suspend fun submitAttempt(
        postId: Long,
        quizAttempt: QuizAttemptThinData
    ): SimpleResult<QuizAttemptData, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<QuizAttemptData, CommandError>>()

        NetworkPresenter.submitQuizAttempt(
            null,
            postId,
            quizAttempt,
            { deferred.complete(SimpleResult.Success(it)) },
            { deferred.complete(SimpleResult.Failure(it)) }
        )

        // Suspends until one callback fires. A second completion is ignored, and cancelling the
        // caller ends the wait.
        return deferred.await()
    }

    /**
     * Looks up a single attempt by its post id and attempt id.
     */
    override suspend fun fetchAttempt(
        spaceId: Long,
        postId: Long,
        attemptId: Long
    ): SimpleResult<QuizAttemptData, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<QuizAttemptData, CommandError>>()

        NetworkPresenter.getQuizAttempt(
            null,
            postId,
            attemptId,
            { deferred.complete(SimpleResult.Success(it)) },
            { deferred.complete(SimpleResult.Failure(it)) }
        )

        return deferred.await()
    }

    /**
     * Fetches the post's latest attempt in thin form, the same type that submitAttempt sends.
     */
    override suspend fun fetchLatestAttempt(
        spaceId: Long,
        postId: Long
    ): SimpleResult<QuizAttemptThinData, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<QuizAttemptThinData, CommandError>>()

        NetworkPresenter.getLatestQuizAttempt(
            null,
            postId,
            { deferred.complete(SimpleResult.Success(it)) },
            { deferred.complete(SimpleResult.Failure(it)) }
        )

        // Same wait as the other calls: the first callback decides the result.
        return deferred.await()
    }
}
