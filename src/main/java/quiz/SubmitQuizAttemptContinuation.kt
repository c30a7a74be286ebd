/*
 * Holds the suspended state of QuizViewModel.submitQuizAttempt: state records where to resume,
 * result holds the value delivered on resume, and deferred keeps a value across the suspension.
 * The file-level suppression allows reading Result's internal value field.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package quiz

import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.CompletableDeferred

internal class SubmitQuizAttemptContinuation(
    @JvmField val viewModel: QuizViewModel,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    @JvmField var deferred: CompletableDeferred<Any?>? = null
    @JvmField var result: Any? = null
    @JvmField var state: Int = 0

    /**
     * Resuming re-enters submitQuizAttempt with this object as its continuation.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the state machine that it is being resumed.
        this.state = this.state or Int.MIN_VALUE
        return (QuizViewModel::submitQuizAttempt as (QuizViewModel, Any?, Continuation<Any?>) -> Any?)(viewModel, null, this)
    }
}
