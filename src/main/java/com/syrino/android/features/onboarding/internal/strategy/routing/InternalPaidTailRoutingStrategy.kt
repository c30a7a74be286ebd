/*
 * Chooses which paid-tail strategy to start from InternalOnboarding.membershipStatus and hands
 * control to it at once; with canGoForward false, this strategy only acts as a branch point.
 */
package com.syrino.android.features.onboarding.internal.strategy.routing

import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy

class InternalPaidTailRoutingStrategy : BaseInternalStrategy() {
  override fun canGoForward() = false

  override fun begin(from: InternalOnboardingScreen) {
    // The checks run in order, so a nonpaid bundle wins over token gating: a status where both
    // predicates hold gets PAID_TAIL_NONPAID, and PAID_TAIL_MONEY is chosen only when neither
    // holds.
    beginStrategy(when {
      InternalOnboarding.membershipStatus.isNonpaidBundle() -> InternalOnboardingStrategy.PAID_TAIL_NONPAID
      InternalOnboarding.membershipStatus.isFirstPlanTokenGated() -> InternalOnboardingStrategy.PAID_TAIL_WEB3
      else -> InternalOnboardingStrategy.PAID_TAIL_MONEY
    })
  }
}
