package com.syrino.android.features.onboarding.external.strategy.routing

import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

/**
 * Routing strategy for the external onboarding gate.
 *
 * This strategy is an alias of sorts of [ExternalPaidTailRoutingStrategy], checking the user's
 * membership status before routing to said strategy. In some scenarios, depending on the
 * user's remaining requirements, the user may be routed to other strategies.
 */
internal class ExternalGateRoutingStrategy: BaseExternalStrategy(){

    //==============================================================================================
    // ABSTRACT BASE CLASS: BaseExternalStrategy
    //==============================================================================================

    override fun canGoForward(): Boolean = false

    /**
     * Membership is checked first, so a member never reaches any gate branch and goes straight to
     * completion, whatever gate type is set.
     */
    override fun begin(from: ExternalOnboardingScreen) {
        if (User.current().isMember()) {
            // User is a member -> route to completion strategy
            beginStrategy(ExternalOnboardingStrategy.COMPLETION)

        } else {
            // User is not a member -> perform gate-specific routes

            when (AppSession.membershipStatus.gateType) {
                // Each gate branch bypasses into its own strategy, recording a skipped history
                // entry and an origin strategy so that navigation can continue as if the user had
                // come from that origin.
                BundleThinData.GateType.QUESTIONS_ONLY -> {

                    // complete paywall preface with questions fragment
                    beginBypassStrategy(
                        strategyType = ExternalOnboardingStrategy.QUESTIONS_GATE,
                        skipHistoryEntry = ExternalOnboardingScreen.PAYMENT_CONFIRMATION,
                        originStrategy = ExternalOnboardingStrategy.PAID_TAIL
                    )
                }

                BundleThinData.GateType.APPROVAL_ONLY -> {

                    // complete paywall preface with membership status fragment form
                    beginBypassStrategy(
                        strategyType = ExternalOnboardingStrategy.APPROVAL_ONLY,
                        skipHistoryEntry = ExternalOnboardingScreen.MEMBERSHIP_STATUS,
                        originStrategy = ExternalOnboardingStrategy.MEMBERSHIP_STATUS
                    )
                }

                // This branch shares its skip entry and origin with the approval-only branch; only
                // the strategy that runs differs.
                BundleThinData.GateType.QUESTIONS_WITH_APPROVAL -> {

                    // complete paywall preface with questions fragment followed by membership status fragment form
                    beginBypassStrategy(
                        strategyType = ExternalOnboardingStrategy.PAID_QUESTIONS_AND_APPROVAL,
                        skipHistoryEntry = ExternalOnboardingScreen.MEMBERSHIP_STATUS,
                        originStrategy = ExternalOnboardingStrategy.MEMBERSHIP_STATUS
                    )
                }

                else -> {
                    // Begin paywall/payment proper

                    beginStrategy(ExternalOnboardingStrategy.PAID_TAIL)
                }
            }
        }
    }

    /**
     * These two screens are handled here because bypass strategies can return to this gate with
     * one of them current.
     */
    override fun goForward() {
        when (currentScreenType) {
            // Confirming payment leads into the paid tail, which picks the actual payment method.
            ExternalOnboardingScreen.PAYMENT_CONFIRMATION -> {
                // Begin paywall/payment proper
                beginStrategy(ExternalOnboardingStrategy.PAID_TAIL)
            }

            ExternalOnboardingScreen.PAYMENT_SUCCESS -> {
                // Begin completion sequence
                beginStrategy(ExternalOnboardingStrategy.COMPLETION)
            }

            else -> super.goForward()
        }
    }

    /**
     * Only deep links for the current network are held back; others pass through during the gate.
     */
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean {

        // Defer deep link if it routes to the current network
        return deepLinkContext.isForCurrentNetwork()
    }

}
