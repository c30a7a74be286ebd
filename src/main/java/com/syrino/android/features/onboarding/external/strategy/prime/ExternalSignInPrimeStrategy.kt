/*
 * Sign-in flow whose only own screen is SIGN_IN. begin opens that screen, and goForward starts
 * COMPLETION from any screen without checking currentScreenType. Going back depends on the
 * intermediate network being paid. It is open so subclasses can replace the SIGN_IN model and keep
 * the rest.
 */
package com.syrino.android.features.onboarding.external.strategy.prime

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

open class ExternalSignInPrimeStrategy: BaseExternalStrategy() {

    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(ExternalOnboardingScreen.SIGN_IN)
    }

    override fun canGoBack(): Boolean {
        // Only a true isPaid() passes the decision to the base rule, and any other result blocks
        // going back.
        return when (Network.intermediate().isPaid()) {
            true -> super.canGoBack()
            else -> false
        }
    }

    override fun createViewModel(handler: SubscriptionHandler, targetScreen: ExternalOnboardingScreen): ExternalOnboardingFragmentModel {
        return when(targetScreen) {
            ExternalOnboardingScreen.SIGN_IN -> ExternalSignInFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun goForward() {
        beginStrategy(ExternalOnboardingStrategy.COMPLETION)
    }

    override fun canGoForward() = true

    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean {
        // For example, a link for the current network while Network.hasIntermediate() is false is
        // deferred. A link for the intermediate network that needs no session is deferred only if
        // it also satisfies the second clause.
        return (deepLinkContext.isForIntermediateNetwork() && deepLinkContext.requiresUserSession())
            || (deepLinkContext.isForCurrentNetwork() && !Network.hasIntermediate())
    }
}
