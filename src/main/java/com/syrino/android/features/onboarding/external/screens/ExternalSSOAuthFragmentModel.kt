package com.syrino.android.features.onboarding.external.screens

import app.actions.DispatchConsumer
import app.delay.SsoAuthConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Single sign-on screen of a network that signs its members in through its own identity
 * provider: one button creates an account there, the other signs in.
 */
@Suppress("UNCHECKED_CAST")
class ExternalSSOAuthFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {

    /**
     * Tells the shared base which onboarding screen this model serves.
     */
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SSO_AUTH

    // Busy while the identity provider's sign-up page runs.
    val signUpButton: ButtonModel = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.create_account)).apply {
        onClickHandler = SsoAuthConsumer<ButtonModel>(this@ExternalSSOAuthFragmentModel, 0)
    }

    // Busy while the identity provider's sign-in page runs.
    val signInButton: ButtonModel = createSecondaryActionButtonModel(MNString.fromStringRes(R.string.authenticate_with)).apply {
        // The cast to MNConsumer<ButtonModel> is unchecked; the class-level suppression covers it.
        onClickHandler = DispatchConsumer(this, this@ExternalSSOAuthFragmentModel, 23) as MNConsumer<ButtonModel>
    }

    // The sign-up and sign-in buttons, under the names the authorization steps reset them by
    // (fields: the Java steps read them directly).
    @JvmField val primaryProgress: ButtonModel = signUpButton
    /**
     * These alias the same objects as signUpButton and signInButton, so resetting primaryProgress
     * or secondaryProgress changes the buttons on screen.
     */
    @JvmField val secondaryProgress: ButtonModel = signInButton
}
