/*
 * Coroutine body that loads one quiz attempt by quizId and shows its results, returning the given
 * ActionCardModel to idle on either outcome. On success it opens a QuizResultsFragment built from
 * the model's course, its course item card and the attempt; on failure it shows the error in a
 * dialog.
 */
package app.coursework

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.screens.QuizResultsFragment
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.CoroutineScope

class QuizAttemptLoader(
    private val composite: CourseworkComposite,
    private val quizId : Long,
    private val card : ActionCardModel
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // markIdle runs first in both branches, so the card ends up idle whichever way the fetch
        // goes.
        when (val result = composite.model.fetchQuizAttempt(quizId)) {
            is SimpleResult.Success -> {
                card.markIdle()
                QuizResultsFragment.create(
                    composite.model.course,
                    composite.model.courseItemCard,
                    result.data as QuizAttemptData
                ).show()
            }
            is SimpleResult.Failure -> {
                card.markIdle()
                DialogUtil.showError(result.error as CommandError)
            }
        }
    }
}
