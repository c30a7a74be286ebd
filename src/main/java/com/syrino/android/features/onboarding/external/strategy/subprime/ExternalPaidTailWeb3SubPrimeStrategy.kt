/*
 * Runs the wallet payment tail as WALLET_SELECTION, WALLET_CONFIRMATION and PAYMENT_SUCCESS, then
 * hands off to the COMPLETION strategy. Each goForward call moves one step, based on
 * currentScreenType. All screen models come from the base strategy.
 */
package com.syrino.android.features.onboarding.external.strategy.subprime

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.*
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

class ExternalPaidTailWeb3SubPrimeStrategy : BaseExternalStrategy() {
    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(WALLET_SELECTION)
    }

    override fun goForward() {
        when (currentScreenType) {
            WALLET_SELECTION -> navigateForwardTo(WALLET_CONFIRMATION)
            // PAYMENT_SUCCESS is the same screen the money tail ends on, and here too leaving it
            // starts COMPLETION.
            WALLET_CONFIRMATION -> navigateForwardTo(PAYMENT_SUCCESS)
            PAYMENT_SUCCESS -> beginStrategy(ExternalOnboardingStrategy.COMPLETION)
            else -> super.goForward()
        }
    }

    override fun canGoForward() = true
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext) = deepLinkContext.isForCurrentNetwork()
}
