/*
 * Turns the callback-based poll answer request into a suspend call. A CompletableDeferred is
 * completed by whichever callback fires, and the caller awaits it.
 */
package com.syrino.android.features.quiz.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.AnswerData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import kotlinx.coroutines.CompletableDeferred

/**
 * [AnswerService] network calls implementation: an answer is sent as a poll answer.
 */
class AnswerServiceImpl : AnswerService {

    override suspend fun submitAnswer(
        postId: Long,
        choice: ChoiceBodyData,
        includeAttemptData: Boolean
    ): SimpleResult<AnswerData, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<AnswerData, CommandError>>()

        // The first argument is null. Success wraps the answer data and failure wraps the
        // CommandError. includeAttemptData is passed last.
        NetworkPresenter.answerPoll(
            null,
            postId,
            choice,
            { deferred.complete(SimpleResult.Success(it)) },
            { deferred.complete(SimpleResult.Failure(it)) },
            includeAttemptData
        )

        // Suspends until a callback completes the deferred, and any later completion is ignored.
        // await is cancellable, so cancelling the caller ends the wait.
        return deferred.await()
    }
}
