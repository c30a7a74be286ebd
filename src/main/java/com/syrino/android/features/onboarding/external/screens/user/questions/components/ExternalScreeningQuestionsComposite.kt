/*
 * Shows the list of question models as child composites, rebuilt from scratch on each populate.
 */
package com.syrino.android.features.onboarding.external.screens.user.questions.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class ExternalScreeningQuestionsComposite(
    model: ExternalScreeningQuestionsModel
) : BaseCompositeComponent<ExternalScreeningQuestionsComposite, ExternalScreeningQuestionsModel>(model) {

    override fun onSetupComponents() {
    }

    override fun onRenderLayout() {
    }

    override fun onPopulateView() {
        clearAllComponents()
        model.questionsAndAnswers.forEachIndexed { index, questionModel ->
            questionModel.onFocusHandler = MNConsumer { model.signalOnFocusChanged(index) }
            addComponent(ExternalQuestionAnswerComposite(questionModel))
        }
    }
}
