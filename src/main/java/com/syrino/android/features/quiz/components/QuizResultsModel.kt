/*
 * Builds the quiz results summary from one attempt: a course-specific title, a rounded score and
 * pass mark, whether to show pass or fail, and a per-question list in the QuizQuestionAnswers
 * shape that QuizResultsItemModel.updateFromData takes. createFromData walks the attempt's
 * questions once and pairs each with its answer by post id. It then folds the question's choices
 * into the chosen index, the correct index and a correct count. Questions without an answer are
 * logged and left out of both data and totalCorrect.
 */
package com.syrino.android.features.quiz.components

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.SiloData
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.data.QuizAttemptStatus
import com.syrino.android.features.quiz.data.QuizQuestion
import com.syrino.android.features.quiz.data.QuizQuestionAnswers
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import kotlin.math.roundToInt
import timber.log.Timber

@StabilityInferred(parameters = 0)
class QuizResultsModel : BaseComponentModel<QuizResultsModel>() {
  var totalCorrect = 0
  var score = 0
  var passScore = 0
  var passOrFail = false
  var shouldShowPassCriteria = false
  var shouldShowCorrectAnswer = true
  var data: List<QuizQuestionAnswers> = listOf()
  var footer: BaseComponent<*, *>? = null
  var title = MNString.EMPTY
  var total = 0

    companion object {

    fun createFromData(
        quizAttemptData: QuizAttemptData,
        course: Course<*>,
        showCorrectAnswer: Boolean,
    ): QuizResultsModel =
        QuizResultsModel().apply {
            // The course's singular name for a quiz post is inserted into the role_resource_quiz
            // string.
            title =
                course
                    .getPostSiloPart("course_quiz", SiloData.SiloPart.SINGULAR)
                    .let {
                        MNString.fromStringRes(R.string.role_resource_quiz, it)
                    }
            // roundToInt rounds to the nearest integer, so 66.67 becomes 67 and 66.4 becomes 66.
            score = quizAttemptData.correctPercentage.roundToInt()
            passScore = quizAttemptData.minimumCorrectPercentage.roundToInt()
            // Only PASSED and FAILED show the pass criteria; passOrFail is set only in those two
            // branches and keeps its false default otherwise.
            shouldShowPassCriteria =
                when (quizAttemptData.status) {
                    null -> false
                    QuizAttemptStatus.PASSED -> {
                        this.passOrFail = true; true
                    }

                    QuizAttemptStatus.FAILED -> {
                        this.passOrFail = false; true
                    }

                    QuizAttemptStatus.ONGOING,
                    QuizAttemptStatus.COMPLETED,
                    QuizAttemptStatus.FORCE_CANCELED,
                        -> false
                }
            // Counts every question, including any skipped below for a missing answer, so total
            // can exceed data.size.
            total = quizAttemptData.questions.size
            // The accumulator pairs the mutable result list with the running count of correct
            // answers.
            val (data, totalCorrect) =
                quizAttemptData.questions
                    .foldIndexed(mutableListOf<QuizQuestionAnswers>() to 0) { index, accum, post ->
                        val answer =
                            quizAttemptData
                                .answers
                                .withIndex()
                                .firstOrNull { it.value.postId == post.id }
                        // Skipping returns the accumulator unchanged, but the fold index still
                        // advances, so later questions keep their place in the full list: if
                        // question 2 of 4 is missing, question 3 still gets index 2.
                        if (answer == null) {
                            Timber.e("No answer found for question with id ${post.id}")
                            return@foldIndexed accum
                        }
                        // Collects the user's answer index, the correct choice index and the count of correct picks
                        val (choiceState, choiceTexts) =
                            post.choices.foldIndexed(
                                Triple(
                                    0,
                                    null as Int?,
                                    0,
                                ) to listOf<String>(),
                            ) { choiceIdx, (triple, collector), choice ->
                                val correctAnswer =
                                    if (choice.isCorrect) choiceIdx else triple.second
                                // A match records this choice's index and adds 1 to the count when
                                // the choice is flagged correct; with no match the earlier values
                                // carry over, so the index stays 0 when no choice id equals the
                                // answer's.
                                val userAnswerIdx =
                                    if (answer.value.choiceId == choice.id) {
                                        choiceIdx to triple.third + (if (choice.isCorrect) 1 else 0)
                                    } else {
                                        triple.first to triple.third
                                    }
                                (
                                    Triple(
                                        userAnswerIdx.first,
                                        correctAnswer,
                                        userAnswerIdx.second,
                                    ) to (collector + choice.text)
                                )
                            }
                        // correctChoice ends as the index of the last choice flagged correct, or
                        // null if none is; e.g. choices A (correct), B and C with the answer on A
                        // give answerIdx 0, correctChoice 0 and correctCount 1.
                        val (answerIdx, correctChoice, correctCount) = choiceState
                        accum.first.apply {
                            add(
                                QuizQuestionAnswers(
                                    answerIdx,
                                    QuizQuestion(
                                        post.title,
                                        index,
                                        choiceTexts,
                                        correctChoice,
                                        post.toAttachment(),
                                    ),
                                ),
                            )
                        } to accum.second + correctCount
                    }

            // The this. prefix is needed because the destructured locals shadow the properties of
            // the same names.
            this.data = data
            this.totalCorrect = totalCorrect
            this.shouldShowCorrectAnswer = showCorrectAnswer
        }
    }
    }
