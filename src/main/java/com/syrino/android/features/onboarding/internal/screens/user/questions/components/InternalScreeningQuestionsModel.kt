/*
 * Keeps the ordered list of question models for the screening screen, merges repeats by
 * questionId, and forwards focus positions to its own handler.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import timber.log.Timber

class InternalScreeningQuestionsModel : BaseComponentModel<InternalScreeningQuestionsModel>()
{
    var onFocusChangedHandler: MNBiConsumer<InternalScreeningQuestionsModel, Int>? = null
    val questionsAndAnswers: MutableList<InternalQuestionAnswerModel> = mutableListOf()

    fun addQuestion(question: InternalQuestionAnswerModel)
    {
        // Matching is by questionId alone: adding id 7 twice leaves one entry, and two questions
        // left at the default -1 also merge. The existing object keeps its place and its handlers;
        // only its text, answer and required flag are copied.
        val existing = questionsAndAnswers.firstOrNull { it.questionId == question.questionId }
        when (existing == null)
        {
            true -> questionsAndAnswers.add(question)
            else ->
            {
                Timber.w("Duplicate question found -- overwriting question data")
                existing?.apply {
                    questionText = question.questionText
                    answerText = question.answerText
                    isRequired = question.isRequired
                }
            }
        }
    }

    fun clearQuestions()
    {
        questionsAndAnswers.clear()
    }

    fun signalOnFocusChanged(position: Int)
    {
        onFocusChangedHandler?.accept(this, position)
    }
}
