/*
 * Runs the nonpaid-bundle tail: begin opens NONPAID_PLAN_BUY. A forward step from that screen
 * reports success through InternalOnboarding.notifyPlanPurchasedSuccess instead of navigating
 * further, and any other screen uses the base goForward.
 */
package com.syrino.android.features.onboarding.internal.strategy.subprime

import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy

class InternalPaidTailNonpaidSubPrimeStrategy : BaseInternalStrategy() {
  override fun canGoForward() = true

  override fun begin(from: InternalOnboardingScreen) {
    navigateForwardTo(InternalOnboardingScreen.NONPAID_PLAN_BUY)
  }

  override fun goForward() {
    when (currentScreenType) {
      InternalOnboardingScreen.NONPAID_PLAN_BUY -> InternalOnboarding.notifyPlanPurchasedSuccess()
      else -> super.goForward()
    }
  }
}
