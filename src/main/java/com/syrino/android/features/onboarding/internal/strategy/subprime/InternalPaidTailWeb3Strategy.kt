/*
 * Runs the token-gated tail over two screens: begin opens WALLET_SELECTION, and goForward moves
 * from there to WALLET_CONFIRMATION. A forward step from WALLET_CONFIRMATION reports success
 * through InternalOnboarding.notifyPlanPurchasedSuccess, and any other screen uses the base
 * goForward.
 */
package com.syrino.android.features.onboarding.internal.strategy.subprime

import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy

class InternalPaidTailWeb3Strategy : BaseInternalStrategy() {
  override fun canGoForward() = true

  override fun begin(from: InternalOnboardingScreen) {
    navigateForwardTo(InternalOnboardingScreen.WALLET_SELECTION)
  }

  override fun goForward() {
    when (currentScreenType) {
      InternalOnboardingScreen.WALLET_SELECTION -> navigateForwardTo(InternalOnboardingScreen.WALLET_CONFIRMATION)
      InternalOnboardingScreen.WALLET_CONFIRMATION -> InternalOnboarding.notifyPlanPurchasedSuccess()
      else -> super.goForward()
    }
  }
}
