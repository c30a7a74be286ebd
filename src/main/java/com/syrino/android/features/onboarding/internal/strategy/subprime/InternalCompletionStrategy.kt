/*
 * Ends the flow: begin sets currentScreen directly to a ScreenState for EXIT rather than going
 * through navigateForwardTo, and the strategy reports canGoForward as false.
 */
package com.syrino.android.features.onboarding.internal.strategy.subprime

import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy

class InternalCompletionStrategy : BaseInternalStrategy() {
  override fun canGoForward() = false

  override fun begin(from: InternalOnboardingScreen) {
    currentScreen.value = BaseInternalStrategy.ScreenState(InternalOnboardingScreen.EXIT)
  }

}
