/*
 * Routes onboarding by the membership's gate type: begin reads
 * InternalOnboarding.membershipStatus.gateType and hands control to another strategy, either
 * through beginBypassStrategy or directly to PAID_TAIL. The class reports canGoForward as false.
 * Its goForward adds one hop, from PAYMENT_CONFIRMATION into PAID_TAIL, and leaves every other
 * screen to BaseInternalStrategy.
 */
package com.syrino.android.features.onboarding.internal.strategy.routing

import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy

class InternalGateRoutingStrategy : BaseInternalStrategy() {
  override fun canGoForward(): Boolean = false

  override fun begin(from: InternalOnboardingScreen) {
    when (InternalOnboarding.membershipStatus.gateType) {
      BundleThinData.GateType.QUESTIONS_ONLY -> {
        // Only this branch passes PAYMENT_CONFIRMATION together with PAID_TAIL, which matches the
        // PAYMENT_CONFIRMATION case in goForward below.
        beginBypassStrategy(
          InternalOnboardingStrategy.QUESTIONS_GATE,
          InternalOnboardingScreen.PAYMENT_CONFIRMATION,
          InternalOnboardingStrategy.PAID_TAIL,
        )
      }
      // The two approval variants pass the same screen and follow-up strategy and differ only in
      // their first argument.
      BundleThinData.GateType.APPROVAL_ONLY -> {
        beginBypassStrategy(
          InternalOnboardingStrategy.APPROVAL_ONLY,
          InternalOnboardingScreen.MEMBERSHIP_STATUS,
          InternalOnboardingStrategy.MEMBERSHIP_STATUS,
        )
      }
      BundleThinData.GateType.QUESTIONS_WITH_APPROVAL -> {
        beginBypassStrategy(
          InternalOnboardingStrategy.QUESTIONS_AND_APPROVAL,
          InternalOnboardingScreen.MEMBERSHIP_STATUS,
          InternalOnboardingStrategy.MEMBERSHIP_STATUS,
        )
      }
      else -> {
        // Any other gateType value skips the bypass step and starts PAID_TAIL directly.
        beginStrategy(InternalOnboardingStrategy.PAID_TAIL)
      }
    }
  }

  override fun goForward() {
    when (currentScreenType) {
      InternalOnboardingScreen.PAYMENT_CONFIRMATION -> beginStrategy(InternalOnboardingStrategy.PAID_TAIL)
      else -> super.goForward()
    }
  }
}
