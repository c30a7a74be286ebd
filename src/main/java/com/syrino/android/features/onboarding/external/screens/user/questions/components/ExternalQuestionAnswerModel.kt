/*
 * Holds one question's data and its current answer, and passes answer edits and focus events to
 * handlers set by its owners.
 */
package com.syrino.android.features.onboarding.external.screens.user.questions.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ExternalQuestionAnswerModel : BaseComponentModel<ExternalQuestionAnswerModel>() {
    var onFocusHandler: MNConsumer<ExternalQuestionAnswerModel>? = null
    var onAnswerChangedHandler: MNBiConsumer<ExternalQuestionAnswerModel, String>? = null
    /**
     * Stays at -1 until an id is assigned. ExternalScreeningQuestionsModel matches duplicates by
     * this id.
     */
    var questionId: Long = -1L
    var questionText = ""
    var answerText = ""
    var isRequired = false

    //region Actions
    fun signalAnswerChanged(text: String) {
        answerText = text
        onAnswerChangedHandler?.accept(this, text)
    }

    fun signalOnFocus() {
        onFocusHandler?.accept(this)
    }
    //endregion Actions
}
