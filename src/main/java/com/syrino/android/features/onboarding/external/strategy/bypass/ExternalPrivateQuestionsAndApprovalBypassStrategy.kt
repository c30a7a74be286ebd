/*
 * Runs private screening questions followed by a pending-approval alert, then moves on to
 * membership status or exits through finishBypass. goForward fixes the order: SCREENING_QUESTIONS,
 * then ALERT_PENDING_APPROVAL, then the exit. canGoForward blocks the first step until
 * ExternalOnboarding.requestAccess reports that all required questions are answered.
 * createViewModel supplies the private questions model and
 * ExternalAlertPendingApprovalFragmentModel, rather than the approval-only alert model used by the
 * paid and approval-gate strategies.
 */
package com.syrino.android.features.onboarding.external.strategy.bypass

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.ALERT_PENDING_APPROVAL
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.SCREENING_QUESTIONS
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalAlertPendingApprovalFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPrivateScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalPrivateQuestionsAndApprovalBypassStrategy : BaseExternalStrategy() {

    /**
     * The from argument is ignored, so the flow always opens on the questions.
     */
    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(SCREENING_QUESTIONS)
    }

    override fun canGoForward(): Boolean =
        when (currentScreenType) {
            // Only the questions screen is gated, and the flag is read from the shared
            // requestAccess object on each call. The alert and any inherited screen always return
            // true.
            SCREENING_QUESTIONS -> ExternalOnboarding.requestAccess.allRequiredQuestionsAnswered
            else -> true
        }

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel = when (targetScreen) {
        SCREENING_QUESTIONS -> ExternalPrivateScreeningQuestionsFragmentModel(handler)
        // This alert model differs from the approval-only variant that the
        // paid-questions-and-approval strategy pairs with the same screen.
        ALERT_PENDING_APPROVAL -> ExternalAlertPendingApprovalFragmentModel(handler)
        else -> super.createViewModel(handler, targetScreen)
    }

    override fun goForward() {
        when (currentScreenType) {
            // Finishing the questions never ends the flow directly; the alert is always shown
            // before leaving.
            SCREENING_QUESTIONS -> navigateForwardTo(ALERT_PENDING_APPROVAL)
            ALERT_PENDING_APPROVAL -> {
                // NONE means no strategy is recorded to return to, so the flow continues into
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
}
