/*
 * Leaves external onboarding backward. begin ignores the screen it was entered from and sets the
 * current screen state straight to EXIT with a BACKWARD transition, without using
 * navigateForwardTo.
 */
package com.syrino.android.features.onboarding.external.strategy.exit

import com.syrino.android.app.navigation.ScreenTransition
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.EXIT
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

class ExternalAbortStrategy : BaseExternalStrategy()
{
    override fun begin(from: ExternalOnboardingScreen)
    {
        currentScreen.value = ScreenState(EXIT, ScreenTransition.BACKWARD)
    }

    /**
     * Deep links are never deferred, and forward is never offered.
     */
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean = false

    override fun canGoForward(): Boolean = false
}
