/*
 * Runs a two-step flow: paid screening questions, then the approval-only pending-approval alert.
 * goForward sets the order, moving from SCREENING_QUESTIONS to ALERT_PENDING_APPROVAL and then
 * either starting MEMBERSHIP_STATUS or calling finishBypass. canGoForward holds the user on the
 * first step until the shared ExternalOnboarding.requestAccess state reports that all required
 * questions are answered. createViewModel pairs each of the two screens with its model and passes
 * any other screen to BaseExternalStrategy.
 */
package com.syrino.android.features.onboarding.external.strategy.bypass

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.ALERT_PENDING_APPROVAL
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.SCREENING_QUESTIONS
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalAlertPendingApprovalOnlyFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPaidScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalPaidQuestionsAndApprovalBypassStrategy : BaseExternalStrategy() {

    /**
     * The from argument is ignored, so the flow always opens on the questions.
     */
    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(SCREENING_QUESTIONS)
    }

    override fun canGoForward(): Boolean =
        when (currentScreenType) {
            // The flag is read on every call from the shared requestAccess object, not from this
            // strategy. The questions step unlocks only once that flag turns true, while the alert
            // and any inherited screen always return true.
            SCREENING_QUESTIONS -> ExternalOnboarding.requestAccess.allRequiredQuestionsAnswered
            else -> true
        }

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel = when (targetScreen) {
        SCREENING_QUESTIONS -> ExternalPaidScreeningQuestionsFragmentModel(handler)
        // This is the same approval-only alert model that the approval-gate strategy uses. The
        // private-questions strategy uses ExternalAlertPendingApprovalFragmentModel instead.
        ALERT_PENDING_APPROVAL -> ExternalAlertPendingApprovalOnlyFragmentModel(handler)
        else -> super.createViewModel(handler, targetScreen)
    }

    override fun goForward() {
        when (currentScreenType) {
            // Finishing the questions never ends the flow directly; the alert is always shown
            // before leaving.
            SCREENING_QUESTIONS -> navigateForwardTo(ALERT_PENDING_APPROVAL)
            ALERT_PENDING_APPROVAL -> {
                // This is the same exit rule as the approval-gate strategy: NONE starts
                // MEMBERSHIP_STATUS, and any other recorded strategy exits through finishBypass.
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
