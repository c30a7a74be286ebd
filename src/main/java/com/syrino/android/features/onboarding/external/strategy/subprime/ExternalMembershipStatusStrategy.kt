/*
 * Shows MEMBERSHIP_STATUS as a screen with no way forward. begin navigates there and then clears
 * navigation history, and createViewModel builds that screen's model. goForward is emptied and
 * canGoForward returns false, so nothing in this strategy moves past the screen.
 */
package com.syrino.android.features.onboarding.external.strategy.subprime

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.*
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.ExternalMembershipStatusFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalMembershipStatusStrategy : BaseExternalStrategy() {
    override fun begin(from: ExternalOnboardingScreen) {
        // Navigation comes before clearNavigationHistory here, the reverse of the order the
        // completion strategy uses, so check which order is needed before swapping the two calls.
        navigateForwardTo(MEMBERSHIP_STATUS)
        clearNavigationHistory()
    }

    override fun createViewModel(handler: SubscriptionHandler, targetScreen: ExternalOnboardingScreen): ExternalOnboardingFragmentModel {
        return when (targetScreen) {
            MEMBERSHIP_STATUS -> ExternalMembershipStatusFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun canGoForward() = false
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean {
        return deepLinkContext.isForCurrentNetwork()
    }

    /**
     * The empty body means a forward request does nothing here, not even the base strategy's
     * behaviour.
     */
    override fun goForward() {}
}
