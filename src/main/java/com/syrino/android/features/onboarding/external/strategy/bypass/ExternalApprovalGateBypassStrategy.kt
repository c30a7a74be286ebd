/*
 * Runs a one-screen flow around the pending-approval alert. begin opens ALERT_PENDING_APPROVAL,
 * and createViewModel backs that screen with the approval-only model. goForward then leaves the
 * screen by starting MEMBERSHIP_STATUS or by calling finishBypass, depending on the inherited
 * bypassReturnTargetStrategy. Any other screen falls through to BaseExternalStrategy, for both its
 * model and its forward step.
 */
package com.syrino.android.features.onboarding.external.strategy.bypass

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.ALERT_PENDING_APPROVAL
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalAlertPendingApprovalOnlyFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalApprovalGateBypassStrategy : BaseExternalStrategy() {

    /**
     * The from argument is ignored: whichever screen led here, the first screen shown is
     * ALERT_PENDING_APPROVAL.
     */
    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(ALERT_PENDING_APPROVAL)
    }

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel = when (targetScreen) {
        ALERT_PENDING_APPROVAL -> ExternalAlertPendingApprovalOnlyFragmentModel(handler)
        else -> super.createViewModel(handler, targetScreen)
    }

    override fun goForward() {
        when (currentScreenType) {
            ALERT_PENDING_APPROVAL -> {
                // NONE means no strategy is recorded to return to, so the flow carries on into
                // MEMBERSHIP_STATUS. Any other value exits through finishBypass.
                if (bypassReturnTargetStrategy == ExternalOnboardingStrategy.NONE) {
                    beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
                } else {
                    finishBypass()
                }
            }
            else -> super.goForward()
        }
    }

    /**
     * A deep link is deferred only when its context reports that it is for the current network.
     */
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext) = deepLinkContext.isForCurrentNetwork()

    /**
     * Forward is never blocked here, unlike the questions strategies, which gate on answered
     * questions.
     */
    override fun canGoForward(): Boolean = true
}
