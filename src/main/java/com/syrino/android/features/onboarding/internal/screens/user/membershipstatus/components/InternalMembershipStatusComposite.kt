package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/**
 * Shows each membership status step as a row with its title and subtitle; tapping a step with an
 * action runs it.
 */
class InternalMembershipStatusComposite(
    model: InternalMembershipStatusModel
) : BaseCompositeComponent<InternalMembershipStatusComposite, InternalMembershipStatusModel>(model) {

    override fun onSetupComponents() {
    }

    override fun onRenderLayout() {
    }

    // Rebuilds every row on each populate, so the rows always follow the current steps.
    override fun onPopulateView() {
        // Cleared first, so repeated populates do not stack duplicate rows.
        clearAllComponents()
        model.steps.forEach { step ->
            addComponent(TextComponent(TextModel().apply {
                setText(step.title)
                setStyle(TextStyle.TEXT_STYLE_3_WHITE_BOLD)
                // Only the title row takes the click; a step without an action gets no handler.
                step.onExecute?.let { action -> onClickHandler = MNConsumer { action.run() } }
            }))
            // A blank subtitle adds no second row.
            if (step.subtitle.isNotBlank()) {
                addComponent(TextComponent(TextModel().apply {
                    setText(step.subtitle)
                    setStyle(TextStyle.TEXT_STYLE_3_WHITE_REGULAR)
                }))
            }
        }
    }
}
