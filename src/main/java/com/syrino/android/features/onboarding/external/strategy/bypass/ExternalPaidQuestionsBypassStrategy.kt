/*
 * Runs a single step of paid screening questions and exits without showing a pending-approval
 * alert. canGoForward keeps the user on SCREENING_QUESTIONS until ExternalOnboarding.requestAccess
 * reports every required question answered. goForward then starts MEMBERSHIP_STATUS when
 * bypassReturnTargetStrategy is NONE, or calls finishBypass otherwise. Screens other than the
 * questions fall back to BaseExternalStrategy for both their model and their navigation.
 */
package com.syrino.android.features.onboarding.external.strategy.bypass

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.SCREENING_QUESTIONS
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPaidScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalPaidQuestionsBypassStrategy : BaseExternalStrategy() {

    /**
     * The from argument is ignored, so the flow always opens on SCREENING_QUESTIONS.
     */
    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(SCREENING_QUESTIONS)
    }

    override fun canGoForward(): Boolean =
        when (currentScreenType) {
            // The flag is read from shared state on each call, so it follows whatever answers have
            // been recorded by then. Every other screen returns true.
            SCREENING_QUESTIONS -> ExternalOnboarding.requestAccess.allRequiredQuestionsAnswered
            else -> true
        }

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel = when (targetScreen) {
        // There is no ALERT_PENDING_APPROVAL case, because this strategy never navigates to that
        // screen.
        SCREENING_QUESTIONS -> ExternalPaidScreeningQuestionsFragmentModel(handler)
        else -> super.createViewModel(handler, targetScreen)
    }

    override fun goForward() {
        when (currentScreenType) {
            SCREENING_QUESTIONS -> {
                // The exit happens straight from the questions. NONE means no strategy is recorded
                // to return to, so the flow moves on to MEMBERSHIP_STATUS; any other value exits
                // through finishBypass.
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
