/*
 * Declares the contract for quiz attempts. Submitting a thin attempt for a post returns the full
 * attempt, while the fetches look attempts up by space and post.
 */
package com.syrino.android.features.quiz.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.data.QuizAttemptThinData

interface AttemptsService {
    suspend fun submitAttempt(
        postId: Long,
        quizAttempt: QuizAttemptThinData
    ): SimpleResult<QuizAttemptData, CommandError>

    suspend fun fetchAttempt(
        spaceId: Long,
        postId: Long,
        attemptId: Long
    ): SimpleResult<QuizAttemptData, CommandError>

    /**
     * Returns the thin form, unlike fetchAttempt, and needs no attempt id.
     */
    suspend fun fetchLatestAttempt(
        spaceId: Long,
        postId: Long
    ): SimpleResult<QuizAttemptThinData, CommandError>
}
