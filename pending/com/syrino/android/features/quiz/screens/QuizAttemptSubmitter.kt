package com.syrino.android.features.quiz.screens

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

/**
 * Sends the attempt; on success opens the results screen, on failure logs and shows an error. The
 * next button goes back to idle in both cases.
 */
suspend fun QuizFragment.submitQuizAttempt(){
    when (val result = viewModel.submitQuizAttempt(attemptData)) {
        is SimpleResult.Success -> {
            QuizResultsFragment
                .create(viewModel.course, viewModel.quizData, result.data)
                .show()
            nextButton.model.markIdle()
        }
        is SimpleResult.Failure -> {
            Timber.e(result.error)
            nextButton.model.markIdle()
            DialogUtil.showError(result.error)
        }
    }
}
