/*
 * Drives the money payment tail: PAYMENT_CONFIRMATION, then PAYMENT_SUCCESS, then a hand-off to
 * the COMPLETION strategy. createViewModel is not overridden, so the models for both screens come
 * from the base strategy.
 */
package com.syrino.android.features.onboarding.external.strategy.subprime

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.*
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

class ExternalPaidTailMoneySubPrimeStrategy : BaseExternalStrategy() {
    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(PAYMENT_CONFIRMATION)
    }

    /**
     * Each call advances one screen based on currentScreenType; a screen outside this tail falls
     * back to the base strategy.
     */
    override fun goForward() {
        when (currentScreenType) {
            PAYMENT_CONFIRMATION -> navigateForwardTo(PAYMENT_SUCCESS)
            PAYMENT_SUCCESS -> beginStrategy(ExternalOnboardingStrategy.COMPLETION)
            else -> super.goForward()
        }
    }

    override fun canGoForward() = true
    /**
     * Deep links are deferred only when the context says they target the current network.
     */
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext) = deepLinkContext.isForCurrentNetwork()
}
