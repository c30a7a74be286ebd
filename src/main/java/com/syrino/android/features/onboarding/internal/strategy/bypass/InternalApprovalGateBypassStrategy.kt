/*
 * Shows only the pending-approval alert and then leaves the bypass: begin goes straight to
 * ALERT_PENDING_APPROVAL, createViewModel supplies that screen's model, and goForward picks the
 * next step. The exit depends on the inherited bypassReturnTargetStrategy, which is read only when
 * the user advances from the alert, not when the strategy begins.
 */
package com.syrino.android.features.onboarding.internal.strategy.bypass

import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalAlertPendingApprovalOnlyFragmentModel
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

internal class InternalApprovalGateBypassStrategy : BaseInternalStrategy() {
    override fun begin(from: InternalOnboardingScreen) =
        navigateForwardTo(InternalOnboardingScreen.ALERT_PENDING_APPROVAL)

    /**
     * Forward is allowed on every screen of this strategy, unlike the question-based bypasses that
     * wait for required answers.
     */
    override fun canGoForward() = true
    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: InternalOnboardingScreen
    ): BaseInternalOnboardingFragmentModel =
        when (targetScreen) {
            // Only the alert screen gets a model specific to this strategy; any other target falls
            // back to the base class.
            InternalOnboardingScreen.ALERT_PENDING_APPROVAL
                -> InternalAlertPendingApprovalOnlyFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }

    override fun goForward() {
        when (currentScreenType) {
            InternalOnboardingScreen.ALERT_PENDING_APPROVAL -> {
                // NONE means no return target is set, so onboarding continues into
                // MEMBERSHIP_STATUS; any other value leaves the exit to finishBypass.
                if (bypassReturnTargetStrategy == InternalOnboardingStrategy.NONE)
                    beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
                else finishBypass()
            }
            else -> super.goForward()
        }
    }
}
