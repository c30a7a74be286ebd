/*
 * Opens plan selection, or whatever screen the caller names, and sends the user on to the
 * EXTERNAL_GATES strategy once they go forward from PLAN_SELECTION. Screen models come from the
 * base strategy, and deep links are deferred only for the current network.
 */
package com.syrino.android.features.onboarding.external.strategy.subprime

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.*
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

class ExternalPlanSelectionSubPrimeStrategy : BaseExternalStrategy() {
    override fun begin(from: ExternalOnboardingScreen) {
        // NONE means no entry screen was given, so the flow opens on PLAN_SELECTION. Any other
        // value is shown as is; for example, begin(PAYMENT_SUCCESS) would navigate to
        // PAYMENT_SUCCESS.
        if (from == NONE) {
            navigateForwardTo(PLAN_SELECTION)
        } else {
            navigateForwardTo(from)
        }
    }

    override fun goForward() {
        when (currentScreenType) {
            // Only PLAN_SELECTION hands off to EXTERNAL_GATES. If begin opened another screen,
            // going forward from it falls to the base strategy.
            PLAN_SELECTION -> beginStrategy(ExternalOnboardingStrategy.EXTERNAL_GATES)
            else -> super.goForward()
        }
    }

    override fun canGoForward() = true
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext) = deepLinkContext.isForCurrentNetwork()
}
