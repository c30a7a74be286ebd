/*
 * Renders one screening question as a label above a multiline answer box, both backed by an
 * InternalQuestionAnswerModel. onSetupComponents builds the two children once and keeps references
 * to them, and onPopulateView copies the model's question and answer strings into them. Data also
 * flows the other way: each text change is written back into the model's answerText and passed on
 * to its handler, and each focus change is reported through signalOnFocus.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions.components

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.internal.screens.user.questions.components.edit.InternalEditComponentMultilineDefaultStyle
import com.syrino.android.features.onboarding.internal.screens.user.questions.components.edit.InternalEditComponentMultilineFocusedStyle
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class InternalQuestionAnswerComposite(
    model: InternalQuestionAnswerModel
) : BaseCompositeComponent<InternalQuestionAnswerComposite, InternalQuestionAnswerModel>(model)
{
    private lateinit var questionText: TextComponent
    private lateinit var answerInput: EditComponent

    override fun onSetupComponents()
    {
        val question = TextComponent(TextModel()).apply {
            // Inside this apply block the TextComponent is the innermost receiver, so this model
            // is the label's own TextModel, not the question model.
            model.setStyle(TextStyle.TEXT_STYLE_3_GREY_1_MEDIUM)
            withBottomMarginRes(R.dimen.padding_8)
            setHorizontalAlignment(0)
        }
        addComponent(question)
        questionText = question

        val answer = EditComponent(EditModel().apply {
            defaultComponentStyle = InternalEditComponentMultilineDefaultStyle()
            focusedComponentStyle = InternalEditComponentMultilineFocusedStyle()
            inputLimit = 500
            showInputLimit = true
            // Unlike in the label's block, model here is the composite's question model, the only
            // type shown with isRequired and the signal calls used below.
            hintText = when (model.isRequired)
            {
                true -> MNString.fromStringRes(R.string.whats_your_vibe)
                else -> MNString.fromStringRes(R.string.whats_your_vibe_optional)
            }

            inputStyle = EditComponentInputStyle.MULTILINE
            // Because each change is stored in the model, a later onPopulateView puts back what
            // the user typed rather than the first answer.
            textChangeHandler = MNBiConsumer { editModel, text -> model.signalAnswerChanged(text) }
            // Both arguments are ignored, so every call of this handler signals the question model
            // the same way.
            onFocusChangedHandler = MNBiConsumer { _, _ -> model.signalOnFocus() }
        }).withBottomMarginRes(R.dimen.padding_24)

        addComponent(answer)
        answerInput = answer
    }

    override fun onRenderLayout()
    {

    }

    public override fun onPopulateView()
    {
        // Both child fields are lateinit and are set only in onSetupComponents; running this first
        // throws UninitializedPropertyAccessException.
        questionText.model.text = MNString.fromString(model.questionText)
        questionText.model.markDirty()
        answerInput.model.inputText = MNString.fromString(model.answerText)
        answerInput.model.markDirty()
    }

    companion object
}
