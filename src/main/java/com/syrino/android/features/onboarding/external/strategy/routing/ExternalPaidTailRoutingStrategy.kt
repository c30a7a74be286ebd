package com.syrino.android.features.onboarding.external.strategy.routing

import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

/**
 * Routing strategy for the external onboarding [ExternalOnboardingStrategy.PAID_TAIL] strategy.
 *
 * This strategy is an alias of sorts, using the network's membership status and tier/bundle
 * to route the user through the correct paid network routines.
 */
internal class ExternalPaidTailRoutingStrategy: BaseExternalStrategy() {

    //==============================================================================================
    // ABSTRACT BASE CLASS: BaseExternalStrategy
    //==============================================================================================

    override fun canGoForward(): Boolean = false

    /**
     * The order matters: a nonpaid bundle is checked before token gating, so it never reaches the
     * Web3 or money branches.
     */
    override fun begin(from: ExternalOnboardingScreen) {

        // The plan checked here is always the first one; any other plans have no effect on the
        // choice.
        beginStrategy(
            strategyType = when {

                //TODO: Create bypass strategy -> GATED_TAIL
                //---------------------------------------------
                // These type of networks are NOT gated. So they need to navigate the user to the
                // regular non-gated paid onboard routines.
                AppSession.membershipStatus.isNonpaidBundle() -> ExternalOnboardingStrategy.PAID_TAIL_NONPAID

                //----------------------------
                // handle gated/paywall routines

                AppSession.membershipStatus.firstPlan.isTokenGated() -> {
                    // Plan requires Web3 methods
                    ExternalOnboardingStrategy.PAID_TAIL_WEB3
                }

                else -> ExternalOnboardingStrategy.PAID_TAIL_MONEY
            }
        )
    }

    /**
     * Deep links for the current network wait until the paid flow has finished.
     */
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean {

        // Defer deep link if it routes to the current network
        return deepLinkContext.isForCurrentNetwork()
    }

}
