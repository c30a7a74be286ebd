/*
 * Holds one question's id, text, required flag and current answer, and relays answer edits and
 * focus events to optional handlers that its owner sets.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.extensions.empty
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class InternalQuestionAnswerModel : BaseComponentModel<InternalQuestionAnswerModel>()
{
    var isRequired = false
    var onFocusHandler: MNConsumer<InternalQuestionAnswerModel>? = null
    var onAnswerChangedHandler: MNBiConsumer<InternalQuestionAnswerModel, String>? = null
    var questionId: Long = -1L
    var questionText: String = String.empty()
    var answerText: String = String.empty()

    fun signalAnswerChanged(text: String) {
        // The answer is stored before notifying, so a handler that reads model.answerText already
        // sees the new text.
        answerText = text
        onAnswerChangedHandler?.accept(this, text)
    }

    fun signalOnFocus() {
        onFocusHandler?.accept(this)
    }
}
