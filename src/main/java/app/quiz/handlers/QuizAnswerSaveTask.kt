/*
 * Saves the answer on the quiz fragment's current page, then updates the screen from the result.
 * On success it stores the quiz attempt if this was the last question, lets the user continue and
 * sets the next button back to idle. On failure it logs the error, sets the button back to idle
 * and shows an error dialog.
 */
package app.quiz.handlers

import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

class QuizAnswerSaveTask(
    private val fragment: QuizFragment,
    private val viewModel: QuizViewModel
) {
    suspend fun save() {
        when (val result = fragment.viewModel.saveAnswer(fragment.currentPage, fragment.isLastQuestion())) {
            is SimpleResult.Success -> {
                if (fragment.isLastQuestion()) {
                    // The !! throws NullPointerException if a successful save on the last question
                    // carries no data.
                    val data = result.data!!
                    fragment.attemptData = data.quizAttempt
                }
                viewModel.toggleUserCanContinue(true)
                (fragment.nextButton.model as ButtonModel).markIdle()
            }
            is SimpleResult.Failure -> {
                Timber.e(result.error)
                (fragment.nextButton.model as ButtonModel).markIdle()
                DialogUtil.showError(result.error)
            }
        }
    }
}
