package com.syrino.android.features.onboarding.external.screens

import androidx.lifecycle.ViewModel
import app.delay.ChooserConsumer
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * The launch chooser: sign in, find a network to join, or create one.
 */
class ExternalChooserFragmentModel(val handler: SubscriptionHandler) : ViewModel(), ExternalOnboardingFragmentModel
{
    // There is no analytics event for the chooser screen.
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.CHOOSER

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel?
        get() = null

    // Creates a network, in the in-app browser where the app is set up for it.
    val createNetworkButtonModel: ButtonModel = ButtonModel().apply {
        onClickHandler = ChooserConsumer<ButtonModel>(this@ExternalChooserFragmentModel, 1)
    }

    // Moves on to the network search.
    val findNetworkButtonModel: ButtonModel = ButtonModel().apply {
        onClickHandler = ChooserConsumer<ButtonModel>(this@ExternalChooserFragmentModel, 2)
    }

    // This switches the whole flow to the sign-in strategy rather than stepping to a next screen.
    fun onSignInClicked()
    {
        ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.SIGN_IN)
    }
}
