package com.syrino.android.features.onboarding.external.strategy.routing

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import timber.log.Timber

/**
 * Routing strategy for the external onboarding [ExternalOnboardingStrategy.NETWORK_SIGN_IN] strategy.
 *
 * This strategy is a simple alias, which will route the user to the correct intermediate network
 * sign in strategy.
 */
internal class ExternalNetworkSignInRoutingStrategy: BaseExternalStrategy() {

    /**
     * Nothing to go forward to: this strategy only hands over to another one.
     */
    override fun canGoForward(): Boolean = false

    // Each branch replaces this routing step, so back navigation cannot return into it.
    override fun begin(from: ExternalOnboardingScreen) {
        Timber.d("Beginning Network Sign In...")

        val network = Network.intermediate()

        // SSO is checked first, so a network that is both SSO and secret takes the SSO route.
        when {
            network.isSSO -> {
                Timber.d("...for SSO Network")
                beginStrategy(ExternalOnboardingStrategy.SSO_AUTHORIZE, replaceStackEntries = true)
            }

            network.isSecret() -> {
                Timber.d("...for Secret Network")
                beginStrategy(ExternalOnboardingStrategy.SECRET_SIGN_IN, replaceStackEntries = true)
            }

            else -> {
                Timber.d("...for Public, Private or Paid Network")
                beginStrategy(ExternalOnboardingStrategy.SIGN_IN, replaceStackEntries = true)
            }
        }
    }

    // Returning to this strategy pops it right away, because it only routes and shows no screen.
    override fun resume() {
        ExternalOnboarding.navigator.popCurrentStrategy()
    }

    // Only intermediate network links that need a signed-in session wait for sign in.
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean {
        return deepLinkContext.isForIntermediateNetwork() && deepLinkContext.requiresUserSession()
    }
}
