/*
 * Shows a cancel-progress screen: begin opens CANCEL_PROGRESS and createViewModel supplies its
 * model. Advancing from that screen asks the shared InternalOnboarding.navigator to pop the
 * current strategy instead of starting a named one.
 */
package com.syrino.android.features.onboarding.internal.strategy.exit

import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.screens.InternalCancelProgressFragmentModel
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

internal class InternalCancelProgressStrategy : BaseInternalStrategy() {

    override fun begin(from: InternalOnboardingScreen) =
        navigateForwardTo(InternalOnboardingScreen.CANCEL_PROGRESS)

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: InternalOnboardingScreen
    ): BaseInternalOnboardingFragmentModel =
        when (targetScreen) {
            InternalOnboardingScreen.CANCEL_PROGRESS
            -> InternalCancelProgressFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }

    /**
     * Forward is reported unavailable on every screen, yet goForward below still has a
     * CANCEL_PROGRESS branch for when it is called directly.
     */
    override fun canGoForward() = false

    override fun goForward() {
        when(currentScreenType) {
            // This exit goes through popCurrentStrategy rather than beginStrategy, so no next
            // strategy is named here; the navigator decides what comes next.
            InternalOnboardingScreen.CANCEL_PROGRESS ->
                InternalOnboarding.navigator.popCurrentStrategy()
            else -> super.goForward()
        }
    }
}
