package com.syrino.android.features.onboarding.external.strategy

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen

/**
 * A strategy that pushes no screens, never goes forward and defers no deep links.
 */
class ExternalNoOpStrategy : BaseExternalStrategy()
{
    /**
     * Pushes nothing, so currentScreen stays at NONE and the stack stays empty. Calling goBack or
     * resume on it pops this strategy.
     */
    override fun begin(from: ExternalOnboardingScreen) {}
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean = false
    override fun canGoForward(): Boolean = false
}
