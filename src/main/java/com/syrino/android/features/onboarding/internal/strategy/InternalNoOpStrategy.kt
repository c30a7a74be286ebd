package com.syrino.android.features.onboarding.internal.strategy

import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen

/**
 * A strategy that pushes no screens and never goes forward.
 */
class InternalNoOpStrategy : BaseInternalStrategy()
{
    // Pushes nothing, so currentScreen stays at NONE; goBack or resume pops this strategy.
    override fun begin(from: InternalOnboardingScreen) {}
    /**
     * Always false, so onboarding never moves forward out of this strategy; it can only be left by
     * going back or resuming.
     */
    override fun canGoForward(): Boolean = false
}
