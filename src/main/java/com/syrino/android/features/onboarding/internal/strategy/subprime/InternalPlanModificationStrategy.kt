/*
 * Handles plan changes: begin opens PLAN_SELECTION or the caller's screen, and goForward from
 * PLAN_SELECTION starts the INTERNAL_GATES strategy, while any other screen uses the base
 * goForward.
 */
package com.syrino.android.features.onboarding.internal.strategy.subprime

import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy

// Strategy for plan changes
class InternalPlanModificationStrategy : BaseInternalStrategy() {
  override fun canGoForward() = true

  override fun begin(from: InternalOnboardingScreen) {
    // For example, begin(NONE) opens PLAN_SELECTION, while begin(PAYMENT_CONFIRMATION) reopens
    // PAYMENT_CONFIRMATION under this strategy.
    if (from == InternalOnboardingScreen.NONE)
      navigateForwardTo(InternalOnboardingScreen.PLAN_SELECTION)
    else
      navigateForwardTo(from)
  }

  override fun goForward() {
    when (currentScreenType) {
      InternalOnboardingScreen.PLAN_SELECTION -> beginStrategy(InternalOnboardingStrategy.INTERNAL_GATES)
      else -> super.goForward()
    }
  }
}
