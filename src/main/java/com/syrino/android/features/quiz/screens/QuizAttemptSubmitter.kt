package com.syrino.android.features.quiz.screens

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import kotlin.coroutines.Continuation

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

/**
 * Runs [submitQuizAttempt] for [fragment] as a coroutine block, e.g. for lifecycleScope.launch.
 * [completion] is the continuation of the launching coroutine when there is one; launch passes its
 * own, so callers hand null.
 */
class QuizAttemptSubmitter(
    private val fragment: QuizFragment,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.submitQuizAttempt()
    }
}
