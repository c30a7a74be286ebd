/*
 * Runs a one-screen detour to account management. begin always goes to ACCOUNT_MANAGEMENT,
 * createViewModel builds that screen's model, and moving forward from it pops this strategy off
 * the onboarding navigator instead of opening another screen. Going back first clears the changes
 * held on the current user, then lets the base class take the back step.
 */
package com.syrino.android.features.onboarding.external.strategy.circular

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.ACCOUNT_MANAGEMENT
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalAccountManagementCircularStrategy : BaseExternalStrategy()
{
    override fun begin(from: ExternalOnboardingScreen)
    {
        navigateForwardTo(ACCOUNT_MANAGEMENT)
    }

    override fun createViewModel(handler: SubscriptionHandler, targetScreen: ExternalOnboardingScreen): ExternalOnboardingFragmentModel
    {
        return when (targetScreen)
        {
            ACCOUNT_MANAGEMENT -> ExternalAccountManagementFragmentModel(handler)
            else               -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun goBack()
    {
        // Runs before super.goBack() so the pending user changes are cleared while this screen is
        // still the current one.
        User.current().clearChanges()

        super.goBack()
    }

    override fun goForward()
    {
        when (currentScreenType)
        {
            // Finishing account management ends the detour by popping the strategy rather than
            // navigating to a next screen.
            ACCOUNT_MANAGEMENT -> ExternalOnboarding.navigator.popCurrentStrategy()
            else               -> super.goForward()
        }
    }

    /**
     * Deep links for the current network are deferred while this strategy runs; any other deep
     * link is handled at once.
     */
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean
        = deepLinkContext.isForCurrentNetwork()

    override fun canGoForward(): Boolean = false
}
