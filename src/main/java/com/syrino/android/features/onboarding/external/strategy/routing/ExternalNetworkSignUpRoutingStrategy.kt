/*
 * Picks the sign-up strategy for the intermediate network, then hands off any deferred deep link.
 * begin reads Network.intermediate() once and checks its type in a fixed order. It starts one
 * child strategy through beginStrategy, and an unrecognised type throws
 * ExternalOnboardingNavigationException, so the deferred deep-link call after the when is never
 * reached in that case. Because begin never shows a screen of its own, resume pops this strategy
 * off the navigator. shouldDeferDeepLink holds back only session-bound links for the intermediate
 * network.
 */
package com.syrino.android.features.onboarding.external.strategy.routing

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.models.exceptions.ExternalOnboardingNavigationException
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import timber.log.Timber

/**
 * Routing strategy for the external onboarding [ExternalOnboardingStrategy.NETWORK_SIGN_UP] strategy.
 *
 * This strategy is a simple alias, which will route the user to the correct intermediate network
 * sign up strategy.
 */
internal class ExternalNetworkSignUpRoutingStrategy: BaseExternalStrategy() {

    //==============================================================================================
    // ABSTRACT BASE CLASS: BaseExternalStrategy
    //==============================================================================================

    override fun canGoForward(): Boolean = false

    override fun begin(from: ExternalOnboardingScreen) {
        Timber.d("Beginning Network Sign Up...")

        // cache the intermediate network for convenience
        val network = Network.intermediate()

        // The checks run top to bottom and the first true one wins, so a network that reports both
        // isSSO and isPublic() goes to SSO_AUTHORIZE. Reordering these branches changes where
        // users are routed.
        when {

            network.isSSO -> {
                Timber.d("...for SSO Network")

                // Every branch passes NONE as skipHistoryEntry and true for replaceStackEntries
                // and deferDeepLinks; only the strategy type differs between branches.
                beginStrategy(
                    strategyType = ExternalOnboardingStrategy.SSO_AUTHORIZE,
                    skipHistoryEntry = ExternalOnboardingScreen.NONE,
                    replaceStackEntries = true,
                    deferDeepLinks = true
                )
            }

            network.isPublic() -> {
                Timber.d("...for Public Network")

                beginStrategy(
                    strategyType = ExternalOnboardingStrategy.PUBLIC_SIGN_UP,
                    skipHistoryEntry = ExternalOnboardingScreen.NONE,
                    replaceStackEntries = true,
                    deferDeepLinks = true
                )
            }

            network.isPrivate() -> {
                Timber.d("...for Private Network")

                beginStrategy(
                    strategyType = ExternalOnboardingStrategy.PRIVATE_SIGN_UP,
                    skipHistoryEntry = ExternalOnboardingScreen.NONE,
                    replaceStackEntries = true,
                    deferDeepLinks = true
                )
            }

            network.isSecret() -> {
                Timber.d("...for Secret Network")

                // A secret network needs an entry token in the shared credentials to sign up;
                // without one, the user is sent to SECRET_SIGN_IN instead.
                if (ExternalOnboarding.userCredentials.hasEntryToken()) {
                    // Has token -> route to the default "known invite" strategy

                    beginStrategy(
                        strategyType = ExternalOnboardingStrategy.SECRET_SIGN_UP,
                        skipHistoryEntry = ExternalOnboardingScreen.NONE,
                        replaceStackEntries = true,
                        deferDeepLinks = true
                    )
                } else {
                    Timber.d(
                        "...for Secret Network. Re-routed to Sign In due lack of entry token..."
                    )

                    beginStrategy(
                        strategyType = ExternalOnboardingStrategy.SECRET_SIGN_IN,
                        skipHistoryEntry = ExternalOnboardingScreen.NONE,
                        replaceStackEntries = true,
                        deferDeepLinks = true
                    )
                }
            }

            // Paid is checked last, so it applies only when none of the SSO, public, private or
            // secret checks matched.
            network.isPaid() -> {
                Timber.d("...for Paid Network")

                beginStrategy(
                    strategyType = ExternalOnboardingStrategy.PAID_SIGN_UP,
                    skipHistoryEntry = ExternalOnboardingScreen.NONE,
                    replaceStackEntries = true,
                    deferDeepLinks = true
                )
            }

            else -> throw ExternalOnboardingNavigationException(
                fromStrategy = currentStrategyType,
                fromScreen = from,
                message = "Unable to begin Sign Up for the intermediate network type!"
            )
        }

        // Handle any deferred deep links
        LaunchManager.handleDeferredIntentOrDeepLink({}, false, true)
    }

    /**
     * Pops this strategy from the navigator. begin only delegates and never opens a screen of this
     * strategy, so there is nothing here to resume to.
     */
    override fun resume() {
        ExternalOnboarding.navigator.popCurrentStrategy()
    }

    /**
     * Both conditions must hold. A link for the intermediate network that needs no user session is
     * not deferred, and neither is a session-bound link for any other network.
     */
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean {

        // Defer intermediate network deep links that require a user session, since they must be
        // dealt with during/after the external onboarding process

        return deepLinkContext.isForIntermediateNetwork() && deepLinkContext.requiresUserSession()
    }

}
