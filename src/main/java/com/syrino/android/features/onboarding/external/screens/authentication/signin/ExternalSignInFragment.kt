/*
 * Builds the sign-in form from the strategy's sign-in model. Each body component wraps one of that
 * model's fields or button models, so typing, enabling and clicks are all handled by the model,
 * not here. The form runs, top to bottom: email, password, the sign-in button, the forgot-password
 * link, then the social buttons. The Google button appears only where it is supported.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signin

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.ExternalGoogleSignInHandler
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonComponent
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.ContainerComponent

/**
 * @see ExternalSignInFragmentModel
 */
class ExternalSignInFragment : BaseExternalOnboardingComponentFragment<ExternalSignInFragmentModel>()
{
    /**
     * The box the keyboard listener (CallbackDispatcher kind 23) hides while the keyboard is up;
     * this screen sets none, so that listener changes nothing here.
     */
    internal var containerComponent: ContainerComponent? = null

    /**
     * The cast holds for ExternalSignInFragmentModel and for its subclasses, such as
     * ExternalSecretSignInFragmentModel. Any other type returned by the strategy throws
     * ClassCastException here.
     */
    override fun onSetupViewModel(): ExternalSignInFragmentModel =
        strategy.createViewModel(this, ExternalOnboardingScreen.SIGN_IN) as ExternalSignInFragmentModel

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        addBodyComponent(EditComponent(viewModel.emailField).withBottomMarginRes(R.dimen.margin_unit))
        addBodyComponent(EditComponent(viewModel.passwordField).withBottomMarginRes(R.dimen.margin_gutter))
        addBodyComponent(ButtonComponent(viewModel.signInButtonModel).withBottomMarginRes(R.dimen.margin_unit_3_quarters))
        addBodyComponent(TextComponent(viewModel.forgotPasswordTextModel).withBottomMarginRes(R.dimen.margin_unit_and_quarter))

        // Google sign-in is offered only where Google Play services are present.
        if (ExternalGoogleSignInHandler.isGoogleSignInSupported())
        {
            // When unsupported, the button is left out entirely, so no margin or placeholder takes
            // its place. Its model is still created on the view model either way.
            addBodyComponent(ExternalSocialSignInButtonComponent(viewModel.googleSignInButtonModel))
        }
        addBodyComponent(ExternalSocialSignInButtonComponent(viewModel.facebookSignInButtonModel))
        addBodyComponent(ExternalSocialSignInButtonComponent(viewModel.linkedInSignInButtonModel))
    }
}
