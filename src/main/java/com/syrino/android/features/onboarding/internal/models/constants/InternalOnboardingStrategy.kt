/*
 * Names every internal onboarding strategy and converts both ways between these names and
 * BaseInternalStrategy objects. createStrategyInstance builds a new strategy for a name.
 * getEnumeratedType recovers the name from a live strategy by its runtime class. isPrimeStrategy
 * marks the two entry strategies that start or resume a session. The two conversions are not exact
 * inverses, since some names share one implementation class.
 */
package com.syrino.android.features.onboarding.internal.models.constants

import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import com.syrino.android.features.onboarding.internal.strategy.InternalNoOpStrategy
import com.syrino.android.features.onboarding.internal.strategy.bypass.InternalApprovalGateBypassStrategy
import com.syrino.android.features.onboarding.internal.strategy.bypass.InternalPaidQuestionsBypassStrategy
import com.syrino.android.features.onboarding.internal.strategy.bypass.InternalQuestionsAndApprovalBypassStrategy
import com.syrino.android.features.onboarding.internal.strategy.exit.InternalAbortStrategy
import com.syrino.android.features.onboarding.internal.strategy.exit.InternalCancelProgressStrategy
import com.syrino.android.features.onboarding.internal.strategy.routing.InternalGateRoutingStrategy
import com.syrino.android.features.onboarding.internal.strategy.routing.InternalPaidTailRoutingStrategy
import com.syrino.android.features.onboarding.internal.strategy.start.InternalLaunchOnboardingStrategy
import com.syrino.android.features.onboarding.internal.strategy.start.InternalResumeOnboardingStrategy
import com.syrino.android.features.onboarding.internal.strategy.subprime.InternalCompletionStrategy
import com.syrino.android.features.onboarding.internal.strategy.subprime.InternalMembershipStatusStrategy
import com.syrino.android.features.onboarding.internal.strategy.subprime.InternalPaidTailMoneyStrategy
import com.syrino.android.features.onboarding.internal.strategy.subprime.InternalPaidTailNonpaidSubPrimeStrategy
import com.syrino.android.features.onboarding.internal.strategy.subprime.InternalPaidTailWeb3Strategy
import com.syrino.android.features.onboarding.internal.strategy.subprime.InternalPlanModificationStrategy

/**
 * Enumerated types of internal onboarding strategies, each mapped to a concrete
 * [BaseInternalStrategy] implementation.
 */
enum class InternalOnboardingStrategy {
  LAUNCH_INTERNAL_ONBOARDING, RESUME_INTERNAL_ONBOARDING,
  COMPLETION,
  PAID_TAIL_NONPAID, PAID_TAIL_MONEY, PAID_TAIL_WEB3,
  PLAN_MODIFICATION,
  MEMBERSHIP_STATUS,
  /**
   * QUESTIONS_GATE builds the paid-questions bypass strategy and APPROVAL_ONLY the approval-gate
   * bypass, so constant names and class names differ; check createStrategyInstance when matching
   * one to the other.
   */
  QUESTIONS_GATE, APPROVAL_ONLY, QUESTIONS_AND_APPROVAL, PRIVATE_QUESTIONS_AND_APPROVAL,

  CANCEL_PROGRESS, INTERNAL_GATES, PAID_TAIL,
  NONE, ABORT;

  /**
   * The when is exhaustive with no else, so every constant yields a strategy and none throws; NONE
   * and PRIVATE_QUESTIONS_AND_APPROVAL both build an InternalNoOpStrategy.
   */
  fun createStrategyInstance(): BaseInternalStrategy {
    return when(this) {
      NONE -> InternalNoOpStrategy()
      ABORT -> InternalAbortStrategy()
      LAUNCH_INTERNAL_ONBOARDING -> InternalLaunchOnboardingStrategy()
      RESUME_INTERNAL_ONBOARDING -> InternalResumeOnboardingStrategy()
      COMPLETION -> InternalCompletionStrategy()
      MEMBERSHIP_STATUS -> InternalMembershipStatusStrategy()
      PAID_TAIL_NONPAID -> InternalPaidTailNonpaidSubPrimeStrategy()
      PAID_TAIL_MONEY -> InternalPaidTailMoneyStrategy()
      PAID_TAIL_WEB3 -> InternalPaidTailWeb3Strategy()
      PLAN_MODIFICATION -> InternalPlanModificationStrategy()
      QUESTIONS_AND_APPROVAL -> InternalQuestionsAndApprovalBypassStrategy()
      QUESTIONS_GATE -> InternalPaidQuestionsBypassStrategy()
      APPROVAL_ONLY -> InternalApprovalGateBypassStrategy()
      INTERNAL_GATES -> InternalGateRoutingStrategy()
      // Because this builds the same class as NONE, getEnumeratedType reports NONE for the result,
      // not PRIVATE_QUESTIONS_AND_APPROVAL.
      PRIVATE_QUESTIONS_AND_APPROVAL -> InternalNoOpStrategy()
      CANCEL_PROGRESS -> InternalCancelProgressStrategy()
      PAID_TAIL -> InternalPaidTailRoutingStrategy()
    }
  }

  /**
   * True only for LAUNCH_INTERNAL_ONBOARDING and RESUME_INTERNAL_ONBOARDING; every other constant,
   * including NONE and ABORT, gives false.
   */
  val isPrimeStrategy: Boolean get() {
    return when(this) {
      LAUNCH_INTERNAL_ONBOARDING -> true
      RESUME_INTERNAL_ONBOARDING -> true
      else -> false
    }
  }

  companion object {
    /**
     * Tests the runtime class with is, and the first matching branch wins, so if one strategy
     * class extends another, the subclass must sit above its parent. A class not listed here, such
     * as a new BaseInternalStrategy subclass, falls through to NONE instead of failing. A new
     * strategy therefore has to be added both here and in createStrategyInstance.
     */
    fun getEnumeratedType(currentStrategy: BaseInternalStrategy): InternalOnboardingStrategy {
      return when(currentStrategy) {
        is InternalNoOpStrategy -> NONE
        is InternalCancelProgressStrategy -> CANCEL_PROGRESS
        is InternalAbortStrategy -> ABORT
        is InternalLaunchOnboardingStrategy -> LAUNCH_INTERNAL_ONBOARDING
        is InternalResumeOnboardingStrategy -> RESUME_INTERNAL_ONBOARDING
        is InternalMembershipStatusStrategy -> MEMBERSHIP_STATUS
        is InternalCompletionStrategy -> COMPLETION
        is InternalPaidTailNonpaidSubPrimeStrategy -> PAID_TAIL_NONPAID
        is InternalPaidTailMoneyStrategy -> PAID_TAIL_MONEY
        is InternalPaidTailWeb3Strategy -> PAID_TAIL_WEB3
        is InternalPlanModificationStrategy -> PLAN_MODIFICATION
        is InternalQuestionsAndApprovalBypassStrategy -> QUESTIONS_AND_APPROVAL
        is InternalPaidQuestionsBypassStrategy -> QUESTIONS_GATE
        is InternalApprovalGateBypassStrategy -> APPROVAL_ONLY
        is InternalGateRoutingStrategy -> INTERNAL_GATES
        is InternalPaidTailRoutingStrategy -> PAID_TAIL
        else -> NONE
      }
    }
  }
}
