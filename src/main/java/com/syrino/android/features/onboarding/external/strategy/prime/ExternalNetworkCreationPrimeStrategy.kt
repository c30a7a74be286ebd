/*
 * Drives sign-up for someone creating a new network: SIGN_UP, then PROFILE_PHOTO, NETWORK_CATEGORY
 * and NETWORK_NAME, and then a hand-off to the COMPLETION strategy through the onboarding
 * navigator. It reads and writes the shared ExternalOnboarding.userCredentials. A fresh start
 * clears them, and leaving sign-up drops the avatar bitmap. Only SIGN_UP gets its model built
 * here; every other screen falls back to the base class.
 */
package com.syrino.android.features.onboarding.external.strategy.prime

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.NETWORK_CATEGORY
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.NETWORK_NAME
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.PROFILE_PHOTO
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.SIGN_UP
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy.COMPLETION
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkCreateSignUpFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalNetworkCreationPrimeStrategy : BaseExternalStrategy()
{
    override fun begin(from: ExternalOnboardingScreen)
    {
        when (from)
        {
            // Re-entered from NETWORK_CATEGORY, the flow resumes at that screen and keeps the
            // credentials already collected; any other entry point starts over.
            NETWORK_CATEGORY -> navigateForwardTo(NETWORK_CATEGORY)
            else ->
            {
                // Cleared before SIGN_UP so credentials left on the shared object by an earlier
                // pass are not carried into the new sign-up.
                ExternalOnboarding.userCredentials.clear()
                navigateForwardTo(SIGN_UP)
            }
        }
    }

    override fun canGoForward(): Boolean = true

    override fun createViewModel(handler: SubscriptionHandler, targetScreen: ExternalOnboardingScreen): ExternalOnboardingFragmentModel
    {
        return when (targetScreen)
        {
            SIGN_UP -> ExternalNetworkCreateSignUpFragmentModel(handler = handler)
            else    -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun goForward()
    {
        when (currentScreenType)
        {
            SIGN_UP                    ->
            {
                // The avatar is reset on every move from SIGN_UP to PROFILE_PHOTO, so the photo
                // screen starts without a bitmap even if one was set earlier.
                ExternalOnboarding.userCredentials.avatarBitmap = null
                navigateForwardTo(PROFILE_PHOTO)
            }
            PROFILE_PHOTO      -> navigateForwardTo(NETWORK_CATEGORY)
            NETWORK_CATEGORY   -> navigateForwardTo(NETWORK_NAME)
            // The last screen of this strategy starts COMPLETION through the navigator instead of
            // navigating inside this strategy.
            NETWORK_NAME       -> ExternalOnboarding.navigator.beginStrategy(COMPLETION)
            else               -> super.goForward()
        }
    }

    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean = false
}
