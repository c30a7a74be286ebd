/*
 * Holds the state of one quiz screen: the loaded quiz card, the answers picked so far keyed by
 * question id, and a continue flag exposed as LiveData. Question ids, question count, space and
 * course are read from quizData on each access, so quizData must be set before positions are used.
 * Answers are stored locally by updateAnswer and sent one at a time by saveAnswer, while
 * submitQuizAttempt sends the whole attempt for the quiz post. Network work goes through the
 * injected use case and services, each returning a SimpleResult.
 */
package com.syrino.android.features.quiz.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AnswerData
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.features.quiz.services.AnswerService
import com.syrino.android.features.quiz.services.AttemptsService
import com.syrino.android.features.quiz.usecases.GetQuestionDataUseCase

import kotlinx.coroutines.CompletableDeferred

import timber.log.Timber

class QuizViewModel(
    private val getQuestionDataUseCase: GetQuestionDataUseCase,
    private val answerService: AnswerService,
    private val attemptService: AttemptsService,
) : ViewModel() {

    /**
     * Replaced by the caller with the real quiz card; every derived property below reads it
     * afresh.
     */
    var quizData: CourseItemCard = CourseItemCard.empty()
    private val _canContinue = MutableLiveData<Boolean>()
    /**
     * Keyed by question id rather than position, so an answer stays attached to its question.
     */
    private val _localAnswers = mutableMapOf<Long, String>()
    var onAnswerSelectedHandler: MNAction? = null

    val course: Course<*> get() = space.courseFeature

    val quizQuestionCount: Int get() = quizQuestionIds.size

    val quizQuestionIds: List<Long> get() = quizData.quizQuestionIds

    val canContinue: LiveData<Boolean> get() = _canContinue

    /**
     * Exposes the backing map itself, so callers can change answers without going through
     * updateAnswer.
     */
    val localAnswers: MutableMap<Long, String> get() = _localAnswers

    val siloName: String
        get() = course.getPostSiloPart(
            quizData.post.promptType,
            SiloData.SiloPart.SINGULAR
        )

    /**
     * Looked up by owning space id on every access; course and siloName depend on it.
     */
    val space: SolmeBex get() = SolmeBex.get(quizData.owningSpaceId)

    fun getAnswer(questionPosition: Int): String {
        // Throws if position is outside quizQuestionIds; a question with no stored answer gives
        // String.empty().
        val questionId = quizQuestionIds[questionPosition]
        return _localAnswers[questionId] ?: String.empty()
    }

    /**
     * A null id counts as unanswered.
     */
    fun hasAnswer(questionId: Long?) =
        questionId?.let { _localAnswers.containsKey(questionId) } ?: false

    /**
     * Clears picked answers and the handler only; quizData and the continue flag keep their
     * values.
     */
    fun reset() {
        _localAnswers.clear()
        onAnswerSelectedHandler = null
    }

    /**
     * True as soon as any answer is stored, e.g. after one updateAnswer with a non-null choice.
     */
    fun shouldShowAlertOnBackPress(): Boolean = _localAnswers.isNotEmpty()

    suspend fun saveAnswer(position: Int, includeQuizAttempt: Boolean): SimpleResult<AnswerData, CommandError> {
        // The choice id is the answer stored locally for this position, read through getAnswer.
        val choices = ChoiceBodyData().apply {
            id = getAnswer(position)
        }
        val questionId = quizQuestionIds[position]

        val result = CompletableDeferred<SimpleResult<AnswerData, CommandError>>()
        // The service result is rewrapped unchanged, a success keeping its data and a failure its
        // error.
        when (val submissionResult = answerService.submitAnswer(questionId, choices, includeQuizAttempt)) {
            is SimpleResult.Success -> result.complete(SimpleResult.Success(submissionResult.data))
            is SimpleResult.Failure -> result.complete(SimpleResult.Failure(submissionResult.error))
        }

        return result.await()
    }

    /**
     * Stores the choice picked for the question at [position] (a null choice leaves it
     * unanswered) and then tells the quiz screen, so it reads the updated answers.
     */
    fun updateAnswer(position: Int, answerId: Any?) {
        val questionId = quizQuestionIds[position]
        if (answerId == null) {
            _localAnswers.remove(questionId)
        } else {
            // Any non-null value is stored through toString, e.g. a Long 42 becomes "42".
            _localAnswers[questionId] = answerId.toString()
        }
        onAnswerSelectedHandler?.run()
    }

    fun toggleUserCanContinue(canContinue: Boolean) {
        // Sets the LiveData value directly, so this must be called on the main thread.
        _canContinue.value = canContinue
    }

    suspend fun getQuestionData(position: Int): SimpleResult<CourseItemCard, CommandError> {
        // Only an empty id list is guarded; it is logged and reported as a generic error instead
        // of indexing.
        if (quizQuestionIds.isEmpty()) {
            val result = CompletableDeferred<SimpleResult<CourseItemCard, CommandError>>()
            Timber.e(Throwable("No quiz questions found"))
            result.complete(SimpleResult.Failure(CommandError.genericError()))
            return result.await()
        }

        // A non-empty list still needs position within range.
        val questionId = quizQuestionIds[position]
        return getQuestionDataUseCase(questionId)
    }

    /**
     * The card of the question at [position], or null when it could not be loaded; the failure is
     * logged.
     */
    suspend fun loadQuestion(position: Int): CourseItemCard? =
        when (val result = getQuestionData(position)) {
            is SimpleResult.Success -> result.data
            is SimpleResult.Failure -> {
                Timber.e(result.error)
                null
            }
        }

    suspend fun submitQuizAttempt(attemptData: QuizAttemptThinData): SimpleResult<QuizAttemptData, CommandError> {
        val result = CompletableDeferred<SimpleResult<QuizAttemptData, CommandError>>()
        // The attempt is filed under quizData.postId, the quiz post itself rather than a question
        // id.
        when (val attemptResult = attemptService.submitAttempt(quizData.postId, attemptData)) {
            is SimpleResult.Success -> result.complete(SimpleResult.Success(attemptResult.data))
            is SimpleResult.Failure -> result.complete(SimpleResult.Failure(attemptResult.error))
        }
        return result.await()
    }

    class Factory(
        private val getQuestionDataUseCase: GetQuestionDataUseCase,
        private val answerService: AnswerService,
        private val attemptService: AttemptsService,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only QuizViewModel is built, sharing the factory's dependencies; any other class
            // throws.
            if (modelClass == QuizViewModel::class.java) {
                @Suppress("UNCHECKED_CAST")
                val viewModel = QuizViewModel(getQuestionDataUseCase, answerService, attemptService)
                return viewModel as T
            }
            throw IllegalArgumentException("Model Class: $modelClass is not supported.")
        }
    }
}
