/*
 * Runs the screening questions as a standalone step: begin opens SCREENING_QUESTIONS,
 * createViewModel builds its model, and canGoForward keeps the user there until the shared
 * InternalOnboarding.requestAccess reports every required question answered. Advancing from the
 * questions either starts MEMBERSHIP_STATUS or calls finishBypass, chosen by the inherited
 * bypassReturnTargetStrategy at that moment.
 */
package com.syrino.android.features.onboarding.internal.strategy.bypass

import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

internal class InternalPaidQuestionsBypassStrategy : BaseInternalStrategy() {
    override fun begin(from: InternalOnboardingScreen) =
        navigateForwardTo(InternalOnboardingScreen.SCREENING_QUESTIONS)

    override fun canGoForward()
        = if(currentScreenType == InternalOnboardingScreen.SCREENING_QUESTIONS)
            /**
             * This is read from the shared InternalOnboarding.requestAccess on each call rather
             * than kept in this strategy, so it reflects the answers as they stand right now.
             */
            InternalOnboarding.requestAccess.allRequiredQuestionsAnswered
        else true
    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: InternalOnboardingScreen
    ): BaseInternalOnboardingFragmentModel =
        when (targetScreen) {
            InternalOnboardingScreen.SCREENING_QUESTIONS
                -> InternalScreeningQuestionsFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }

    override fun goForward() {
        when (currentScreenType) {
            InternalOnboardingScreen.SCREENING_QUESTIONS -> {
                // With no return target, the flow goes on to MEMBERSHIP_STATUS; otherwise
                // finishBypass handles the exit.
                if (bypassReturnTargetStrategy == InternalOnboardingStrategy.NONE)
                    beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
                else
                    finishBypass()
            }
            else -> super.goForward()
        }
    }
}
