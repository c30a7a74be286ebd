/*
 * Shows the SSO_COMPLETION screen and, when the user goes forward from it, starts the COMPLETION
 * strategy with SSO_COMPLETION given as the source screen. createViewModel builds only that
 * screen's model and leaves the rest to the base strategy.
 */
package com.syrino.android.features.onboarding.external.strategy.subprime

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.*
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalSSOFinishAccountCreationFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalSSOFinishAccountCreationSubPrimeStrategy : BaseExternalStrategy() {
    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(SSO_COMPLETION)
    }

    override fun createViewModel(handler: SubscriptionHandler, targetScreen: ExternalOnboardingScreen): ExternalOnboardingFragmentModel {
        return when(targetScreen){
            SSO_COMPLETION -> ExternalSSOFinishAccountCreationFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun goForward() {
        when (currentScreenType) {
            // This is the only hand-off among these strategies that passes its source screen as a
            // second argument to beginStrategy.
            SSO_COMPLETION -> beginStrategy(ExternalOnboardingStrategy.COMPLETION, SSO_COMPLETION)
            else -> super.goForward()
        }
    }

    /**
     * canGoForward reports false here, while goForward still defines the step out of
     * SSO_COMPLETION.
     */
    override fun canGoForward() = false
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext) = deepLinkContext.isForCurrentNetwork()
}
