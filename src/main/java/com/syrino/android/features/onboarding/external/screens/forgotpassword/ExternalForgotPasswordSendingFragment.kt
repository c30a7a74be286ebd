/*
 * Shows the screen that sends the password reset email and starts the send as soon as its view
 * exists. The onboarding strategy builds the view model for the FORGOT_PASSWORD_SENDING screen.
 * onSetupComponents adds the model's sending label, spinner and sent label to a centered body.
 * onViewCreated then passes the model a success action and an error consumer for the request.
 */
package com.syrino.android.features.onboarding.external.screens.forgotpassword

import android.os.Bundle
import android.view.View
import app.callbacks2.DispatchingConsumer
import app.onboarding.password.PasswordSendingRunnable
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.fancyspinner.FancySpinnerComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.ui.components.TextComponent

/**
 * @see ExternalForgotPasswordSendingFragmentModel
 */
class ExternalForgotPasswordSendingFragment : BaseExternalOnboardingComponentFragment<ExternalForgotPasswordSendingFragmentModel>()
{
    /**
     * The strategy picks the model by screen, so the cast throws if it returns another model type
     * for FORGOT_PASSWORD_SENDING.
     */
    override fun onSetupViewModel(): ExternalForgotPasswordSendingFragmentModel =
        strategy.createViewModel(this, ExternalOnboardingScreen.FORGOT_PASSWORD_SENDING) as ExternalForgotPasswordSendingFragmentModel

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        withBodyCenterGravity()
        // The three body components are added in this order: sending label, spinner, sent label.
        addBodyComponent(TextComponent(viewModel.sendingLabelModel))
        addBodyComponent(FancySpinnerComponent(viewModel.spinnerViewModel))
        addBodyComponent(TextComponent(viewModel.requestSentViewModel))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        // The request is sent only after the base setup in super.onViewCreated has run, and
        // another one is sent each time a new view is created.
        super.onViewCreated(view, savedInstanceState)
        // Once sent, the spinner checks and the sent label shows, then the flow moves on; a
        // failure shows the error (DispatchingConsumer kind 19).
        viewModel.sendPasswordEmail(
            MNAction { PasswordSendingRunnable(this, 0).run() },
            DispatchingConsumer(this, 19)
        )
    }
}
