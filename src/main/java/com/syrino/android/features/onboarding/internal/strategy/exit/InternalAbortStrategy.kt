/*
 * Ends onboarding at once: begin writes EXIT straight into currentScreen without calling
 * navigateForwardTo, and canGoForward returns false, so no forward step is offered.
 */
package com.syrino.android.features.onboarding.internal.strategy.exit

import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy

internal class InternalAbortStrategy : BaseInternalStrategy() {
    override fun begin(from: InternalOnboardingScreen) {
        currentScreen.value =
            ScreenState(InternalOnboardingScreen.EXIT)
    }

    override fun canGoForward() = false
}
