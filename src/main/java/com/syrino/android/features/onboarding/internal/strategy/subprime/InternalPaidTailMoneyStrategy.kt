/*
 * Runs the money payment tail: begin opens PAYMENT_CONFIRMATION. A forward step from that screen
 * reports success through InternalOnboarding.notifyPlanPurchasedSuccess instead of navigating
 * further, and any other screen uses the base goForward.
 */
package com.syrino.android.features.onboarding.internal.strategy.subprime

import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy

class InternalPaidTailMoneyStrategy : BaseInternalStrategy() {
  override fun canGoForward() = true

  override fun begin(from: InternalOnboardingScreen) {
    navigateForwardTo(InternalOnboardingScreen.PAYMENT_CONFIRMATION)
  }

  override fun goForward() {
    when (currentScreenType) {
      InternalOnboardingScreen.PAYMENT_CONFIRMATION -> InternalOnboarding.notifyPlanPurchasedSuccess()
      else -> super.goForward()
    }
  }
}
