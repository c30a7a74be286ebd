/*
 * Walks a three-step loop for requesting a network list: NETWORK_LIST_PROMPT, then
 * NETWORK_LIST_SENDING, then ALERT_NETWORK_LIST, after which the strategy pops itself.
 * createViewModel builds the model for each of those three screens and hands any other screen to
 * the base class. Back navigation is ignored while sending and leaves the strategy from the alert,
 * so the user never steps back into the sending screen.
 */
package com.syrino.android.features.onboarding.external.strategy.circular

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.ALERT_NETWORK_LIST
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.NETWORK_LIST_PROMPT
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.NETWORK_LIST_SENDING
import com.syrino.android.features.onboarding.external.screens.ExternalAlertNetworkListSentFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListPromptFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListSendingFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalRequestNetworksCircularStrategy : BaseExternalStrategy()
{
    override fun begin(from: ExternalOnboardingScreen)
    {
        navigateForwardTo(NETWORK_LIST_PROMPT)
    }

    override fun canGoForward(): Boolean = true

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel
    {
        return when (targetScreen)
        {
            NETWORK_LIST_PROMPT  -> ExternalNetworkListPromptFragmentModel(handler)
            NETWORK_LIST_SENDING -> ExternalNetworkListSendingFragmentModel(handler)
            ALERT_NETWORK_LIST   -> ExternalAlertNetworkListSentFragmentModel(handler)
            else                 -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun goBack()
    {
        when (currentScreenType)
        {
            // Empty branch: back presses are swallowed while the list is being sent.
            NETWORK_LIST_SENDING -> {}
            // From the sent alert, back behaves like forward and leaves the strategy instead of
            // returning to the sending step.
            ALERT_NETWORK_LIST   -> popStrategy()
            else                 -> super.goBack()
        }
    }

    override fun goForward()
    {
        when (currentScreenType)
        {
            // Forward order is fixed: PROMPT goes to SENDING, SENDING goes to ALERT_NETWORK_LIST,
            // and the alert pops the strategy.
            NETWORK_LIST_PROMPT  -> navigateForwardTo(NETWORK_LIST_SENDING)
            NETWORK_LIST_SENDING -> navigateForwardTo(ALERT_NETWORK_LIST)
            ALERT_NETWORK_LIST   -> popStrategy()
            else                 -> super.goForward()
        }
    }

    /**
     * Deep links are never deferred while this loop is active.
     */
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean = false
}
