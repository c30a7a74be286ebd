/*
 * Runs the forgot-password flow as three screens in a fixed order: a prompt, a sending screen, and
 * a sent alert, after which control passes to the COMPLETION strategy. begin opens
 * FORGOT_PASSWORD_PROMPT, and createViewModel builds a model for each of the three screens.
 * goForward advances exactly one step per call, chosen by currentScreenType, and hands any screen
 * outside the flow to the base strategy. Unlike the other strategies in this package, it never
 * defers a deep link.
 */
package com.syrino.android.features.onboarding.external.strategy.subprime

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.*
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordPromptFragmentModel
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordSendingFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalForgotPasswordSubPrimeStrategy : BaseExternalStrategy() {

    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(FORGOT_PASSWORD_PROMPT)
    }

    override fun createViewModel(handler: SubscriptionHandler, targetScreen: ExternalOnboardingScreen): ExternalOnboardingFragmentModel {
        return when (targetScreen) {
            FORGOT_PASSWORD_PROMPT -> ExternalForgotPasswordPromptFragmentModel(handler)
            FORGOT_PASSWORD_SENDING -> ExternalForgotPasswordSendingFragmentModel(handler)
            ALERT_FORGOT_PASSWORD_SENT -> ExternalAlertPasswordSentFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun goForward() {
        when (currentScreenType) {
            FORGOT_PASSWORD_PROMPT -> navigateForwardTo(FORGOT_PASSWORD_SENDING)
            // This is the only step among these strategies that passes true to navigateForwardTo;
            // what the flag does is decided by the base strategy.
            FORGOT_PASSWORD_SENDING -> navigateForwardTo(ALERT_FORGOT_PASSWORD_SENT, true)
            // Leaving the alert hands control to COMPLETION rather than returning to the prompt,
            // so the flow cannot loop back from here.
            ALERT_FORGOT_PASSWORD_SENT -> beginStrategy(ExternalOnboardingStrategy.COMPLETION)
            else -> super.goForward()
        }
    }

    override fun canGoForward() = true
    /**
     * Returns false for any deep link context, so no link is held back while this flow is running.
     */
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext) = false
}
