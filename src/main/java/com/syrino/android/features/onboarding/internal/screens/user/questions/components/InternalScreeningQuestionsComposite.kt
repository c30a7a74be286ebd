/*
 * Lays out one InternalQuestionAnswerComposite per question in the screening model, rebuilding all
 * of them on every populate.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class InternalScreeningQuestionsComposite(
    model: InternalScreeningQuestionsModel
) : BaseCompositeComponent<InternalScreeningQuestionsComposite, InternalScreeningQuestionsModel>(model)
{
    override fun onSetupComponents()
    {

    }

    override fun onRenderLayout()
    {

    }

    public override fun onPopulateView()
    {
        // Rebuilding from scratch keeps the children in list order and replaces each question's
        // onFocusHandler, overwriting any handler set elsewhere; focusing the third answer calls
        // signalOnFocusChanged(2).
        clearAllComponents()
        model.questionsAndAnswers.forEachIndexed { i, questionModel ->
            // Report focus with the question's position in the list
            questionModel.onFocusHandler = MNConsumer { model.signalOnFocusChanged(i) }
            addComponent(InternalQuestionAnswerComposite(questionModel))
        }
    }
}
