/*
 * Turns any attempt to start or resume this point of no return into an ABORT: begin logs a warning
 * and delegates to resume, which begins the ABORT strategy on the shared navigator.
 */
package com.syrino.android.features.onboarding.internal.strategy.exit

import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy

import timber.log.Timber

internal class InternalPointOfNoReturnStrategy : BaseInternalStrategy() {

    override fun begin(from: InternalOnboardingScreen) {
        // Reaching begin is logged as unexpected, but it still ends in ABORT through resume.
        Timber.w("begin() was invoked for point of no return")
        resume()
    }

    /**
     * No forward move is offered; resuming into ABORT is the only way out.
     */
    override fun canGoForward() = false

    override fun resume() =
        InternalOnboarding.navigator.beginStrategy(InternalOnboardingStrategy.ABORT)

}
