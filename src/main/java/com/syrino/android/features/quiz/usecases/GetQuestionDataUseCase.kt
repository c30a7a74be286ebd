/*
 * Declares a callable that turns a question id into its course item card or a command error.
 */
package com.syrino.android.features.quiz.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.feed.cards.post.course.CourseItemCard

interface GetQuestionDataUseCase {
    suspend operator fun invoke(questionId: Long): SimpleResult<CourseItemCard, CommandError>
}
