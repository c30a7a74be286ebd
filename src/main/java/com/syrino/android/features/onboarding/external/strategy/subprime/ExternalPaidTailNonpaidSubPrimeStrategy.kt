/*
 * Shows only NONPAID_PLAN_BUY and moves on to the COMPLETION strategy when the user goes forward
 * from it. createViewModel is not overridden, so that screen's model comes from the base strategy.
 */
package com.syrino.android.features.onboarding.external.strategy.subprime

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.*
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

class ExternalPaidTailNonpaidSubPrimeStrategy : BaseExternalStrategy() {
    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(NONPAID_PLAN_BUY)
    }

    override fun goForward() {
        when (currentScreenType) {
            // A single forward step from the purchase screen ends this strategy; any other screen
            // is left to the base strategy.
            NONPAID_PLAN_BUY -> beginStrategy(ExternalOnboardingStrategy.COMPLETION)
            else -> super.goForward()
        }
    }

    override fun canGoForward() = true
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext) = deepLinkContext.isForCurrentNetwork()
}
