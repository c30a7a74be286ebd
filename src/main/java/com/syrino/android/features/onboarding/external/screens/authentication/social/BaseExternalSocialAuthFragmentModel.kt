/*
 * Shared completion logic for the social provider screens, which run once a provider has returned
 * control to the app. A network-creation strategy moves forward at once. Every other strategy
 * first calls performUserAuthorization, then either moves forward or unwinds back to the
 * authentication root. The authorizationPending flag is shared with subclasses, which set it
 * before starting. It is cleared on each path that moves forward or pops back.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.social

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

abstract class BaseExternalSocialAuthFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(handler) {

    /**
     * Set to true by the subclasses' beginAuthorization so that repeated calls are ignored.
     * Cleared only by the branches of performPostSocialAuth and by popToScreen.
     */
    var authorizationPending = false

    fun performPostSocialAuth() {
        when {
            // Creating a network skips user authorization entirely and advances straight away.
            primeStrategyType == ExternalOnboardingStrategy.CREATE_NETWORK -> {
                goForward()
                authorizationPending = false
            }
            else -> {
                // True only for a sign-up strategy whose intermediate network is private or paid.
                // For example, signing up to a private network gives true, while a non-sign-up
                // strategy gives false whatever the network is.
                val shouldShowNetworkInvitationNotice = primeStrategyType.isSignUpStrategy()
                        && (Network.intermediate().isPrivate() || Network.intermediate().isPaid())
                performUserAuthorization(shouldShowNetworkInvitationNotice,
                    MNConsumer { result ->
                        if (result.isSuccess) {
                            // The flag is cleared after goForward, so it stays set while the next
                            // screen is being shown.
                            goForward()
                            authorizationPending = false
                        } else popToScreen(ExternalOnboardingScreen.AUTHENTICATION_ROOT)
                    }
                )
            }
        }
    }

    // Goes back to the given screen of the current strategy; a screen the strategy never showed
    // (such as the authentication root) means leaving the strategy for the one that started it.
    private fun popToScreen(screen: ExternalOnboardingScreen) {
        // Cleared first so that a later beginAuthorization can start again after the navigation.
        authorizationPending = false
        if (strategy.hasScreenTypeInStack(screen)) {
            // Steps back one screen at a time. This loop is only reached once the stack is known
            // to contain the target screen.
            while (strategy.currentScreenType != screen) strategy.navigateBackToPrevious()
        } else {
            strategy.popStrategy()
        }
    }
}
