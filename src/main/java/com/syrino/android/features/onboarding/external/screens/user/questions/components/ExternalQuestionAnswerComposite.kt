/*
 * Draws one screening question as a text label above a multiline answer field that is limited to
 * 500 characters and shows a visible counter. Typing goes to the model's signalAnswerChanged and
 * focus changes go to signalOnFocus, which pass them on to the handlers that the list and the
 * screen model attached. onPopulateView copies the question and the stored answer from the model
 * into the two child components.
 */
package com.syrino.android.features.onboarding.external.screens.user.questions.components

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentScreeningQuestionStyle
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class ExternalQuestionAnswerComposite(model: ExternalQuestionAnswerModel) : BaseCompositeComponent<ExternalQuestionAnswerComposite, ExternalQuestionAnswerModel>(model) {
    companion object

    //region Components
    private lateinit var questionText: TextComponent
    /**
     * Both fields are assigned in onSetupComponents, which must run before onPopulateView reads
     * them.
     */
    private lateinit var answerInput: EditComponent
    //endregion Components

    //region View
    override fun onSetupComponents() {
        addComponent(TextComponent(TextModel()).apply {
            model.setStyle(TextStyle.TEXT_STYLE_3_WHITE_MEDIUM)
            withBottomMarginRes(R.dimen.gutter_1)
            setHorizontalAlignment(0)
        }.also { questionText = it })

        addComponent(EditComponent(EditModel().apply {
            defaultComponentStyle = ExternalEditComponentScreeningQuestionStyle()
            focusedComponentStyle = ExternalEditComponentScreeningQuestionStyle()
            inputLimit = 500
            showInputLimit = true
            // The hint is chosen once, from isRequired at setup. onPopulateView does not update
            // it, so a later change to isRequired leaves the old hint.
            hintText = if (model.isRequired) {
                MNString.fromStringRes(R.string.generic_required)
            } else {
                MNString.fromStringRes(R.string.generic_optional)
            }
            inputStyle = EditComponentInputStyle.MULTILINE
            // Each keystroke updates answerText before anything else sees it, so a later
            // onPopulateView writes back the same text rather than an older one.
            textChangeHandler = MNBiConsumer { _, text -> model.signalAnswerChanged(text) }
            onFocusChangedHandler = MNBiConsumer { _, _ -> model.signalOnFocus() }
        }).apply {
            withBottomMarginRes(R.dimen.double_line_height)
        }.also { answerInput = it })
    }

    /**
     * This component has no layout work of its own.
     */
    override fun onRenderLayout() {}

    override fun onPopulateView() {
        questionText.updateModel<TextModel> {
            text = MNString.fromString(model.questionText)
        }

        answerInput.updateModel<EditModel> {
            val text = model.answerText
            inputText = MNString.fromString(text)
        }
    }
    //endregion View
}

// Changes the component's model in place and marks it for redraw.
private inline fun <reified M : BaseComponentModel<*>> BaseComponent<*, *>.updateModel(block: M.() -> Unit) {
    (model as M).apply(block).markDirty()
}
