/*
 * Loads the data for the question at the fragment's position and renders it. On success the result
 * becomes the fragment's course item card, and continuing is allowed only if the view model
 * already holds an answer for that card's post. The question number and the question are then
 * redrawn. A failure is logged and shown as an error dialog.
 */
package app.quiz.handlers

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.screens.QuizQuestionFragment
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

class QuizQuestionLoadTask(
    private val fragment: QuizQuestionFragment
) {
    suspend fun load() {
        when(val result = fragment.quizViewModel.getQuestionData(fragment.questionPosition)) {
            is SimpleResult.Success -> {
                fragment.courseItemCard = result.data as CourseItemCard?
                fragment.apply {
                    quizViewModel.toggleUserCanContinue(quizViewModel.hasAnswer(courseItemCard?.postId))
                    updateQuestionNumber()
                    renderQuestion()
                }
            }
            is SimpleResult.Failure -> {
                Timber.e(result.error)
                DialogUtil.showError(result.error)
            }
        }
    }
}
