/*
 * Keeps the ordered list of question models for the screening screen, merging entries that share a
 * questionId, and forwards focus positions to the screen model.
 */
package com.syrino.android.features.onboarding.external.screens.user.questions.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import timber.log.Timber

class ExternalScreeningQuestionsModel : BaseComponentModel<ExternalScreeningQuestionsModel>() {
    //region Actions
    var onFocusChangedHandler: MNBiConsumer<ExternalScreeningQuestionsModel, Int>? = null
    //endregion Actions

    //region Data
    val questionsAndAnswers = mutableListOf<ExternalQuestionAnswerModel>()

    fun clearQuestions() = questionsAndAnswers.clear()

    /**
     * On a duplicate id the existing entry keeps its place and its handlers and takes the new
     * text, answer and isRequired. The passed model is dropped, so its onAnswerChangedHandler is
     * never attached.
     */
    fun addQuestion(question: ExternalQuestionAnswerModel) {
        when (val existing = getQuestionAnswerById(question.questionId)) {
            null -> questionsAndAnswers.add(question)
            else -> {
                Timber.w("Duplicate question found -- overwriting question data")
                existing.questionText = question.questionText
                existing.answerText = question.answerText
                existing.isRequired = question.isRequired
            }
        }
    }

    /**
     * Linear scan, and the first match wins.
     */
    private fun getQuestionAnswerById(questionId: Long) : ExternalQuestionAnswerModel? =
        questionsAndAnswers.firstOrNull { it.questionId == questionId }
    //endregion Data

    //region Actions
    fun signalOnFocusChanged(questionPosition: Int) {
        onFocusChangedHandler?.accept(this, questionPosition)
    }
    //endregion Actions
}
