/*
 * Chains both gates in a fixed order: screening questions first, then the pending-approval alert,
 * then out. begin always opens SCREENING_QUESTIONS, canGoForward holds that screen until
 * InternalOnboarding.requestAccess has all required answers, and goForward moves from
 * SCREENING_QUESTIONS to ALERT_PENDING_APPROVAL. From the alert, the inherited
 * bypassReturnTargetStrategy picks the exit: MEMBERSHIP_STATUS when it is NONE, finishBypass
 * otherwise. createViewModel covers both screens, so neither step falls back to the base class for
 * its model.
 */
package com.syrino.android.features.onboarding.internal.strategy.bypass

import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalAlertPendingApprovalOnlyFragmentModel
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

internal class InternalQuestionsAndApprovalBypassStrategy : BaseInternalStrategy() {

    override fun begin(from: InternalOnboardingScreen) =
        navigateForwardTo(InternalOnboardingScreen.SCREENING_QUESTIONS)

    override fun canGoForward()
    = if(currentScreenType == InternalOnboardingScreen.SCREENING_QUESTIONS)
        /**
         * Only the questions screen is gated; the alert that follows can always be passed.
         */
        InternalOnboarding.requestAccess.allRequiredQuestionsAnswered
    else true
    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: InternalOnboardingScreen
    ): BaseInternalOnboardingFragmentModel =
        when (targetScreen) {
            // Each of the two screens this strategy navigates to gets its own model here; any
            // other target is left to the base class.
            InternalOnboardingScreen.SCREENING_QUESTIONS
            -> InternalScreeningQuestionsFragmentModel(handler)
            InternalOnboardingScreen.ALERT_PENDING_APPROVAL
            -> InternalAlertPendingApprovalOnlyFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }

    override fun goForward() {
        when (currentScreenType) {
            InternalOnboardingScreen.SCREENING_QUESTIONS -> {
                // The return-target check is deferred to the alert, so the alert is always shown
                // after the questions.
                navigateForwardTo(InternalOnboardingScreen.ALERT_PENDING_APPROVAL)
            }
            InternalOnboardingScreen.ALERT_PENDING_APPROVAL -> {
                // NONE means no return target is set, so onboarding continues into
                // MEMBERSHIP_STATUS instead of finishing the bypass.
                if (bypassReturnTargetStrategy == InternalOnboardingStrategy.NONE)
                    beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
                else finishBypass()
            }
            else -> super.goForward()
        }
    }
}
