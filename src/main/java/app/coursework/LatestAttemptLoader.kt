/*
 * Coroutine body that fetches the latest quiz attempt for the composite's model, then fills the
 * composite with that attempt on success or fills it without one on failure.
 */
package app.coursework

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import kotlinx.coroutines.CoroutineScope

class LatestAttemptLoader(
    private val composite: CourseworkComposite
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A success must carry QuizAttemptThinData, or the cast throws.
        when (val result = composite.model.fetchLatestQuizAttempt()) {
            is SimpleResult.Success -> composite.populateWithAttempt(result.data as QuizAttemptThinData)
            is SimpleResult.Failure -> composite.populateWithoutAttempt()
        }
    }
}
