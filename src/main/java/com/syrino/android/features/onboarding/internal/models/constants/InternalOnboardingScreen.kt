/*
 * Maps each internal onboarding screen constant to a freshly built fragment for display. NONE,
 * EXIT and DEBUG are markers with no fragment, so createScreenInstance throws for them, and
 * callers must branch on those three before asking for an instance.
 */
package com.syrino.android.features.onboarding.internal.models.constants

import com.syrino.android.features.onboarding.internal.BaseInternalOnboardingFragment
import com.syrino.android.features.onboarding.internal.screens.InternalCancelProgressFragment
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragment
import com.syrino.android.features.onboarding.internal.screens.InternalPaymentFragment
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragment
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragment
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalAlertPendingApprovalOnlyFragment
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragment
import com.syrino.android.features.web3.screens.internal.InternalSelectWalletFragment
import com.syrino.android.features.web3.screens.internal.InternalWalletConfirmationFragment

// These screens are specific to internal onboarding
enum class InternalOnboardingScreen {
  NONE, EXIT, DEBUG,
  SCREENING_QUESTIONS, MEMBERSHIP_STATUS, CANCEL_PROGRESS,
  PLAN_SELECTION, PAYMENT_CONFIRMATION, NONPAID_PLAN_BUY,
  WALLET_SELECTION, WALLET_CONFIRMATION, ALERT_PENDING_APPROVAL;

  /**
   * Every call constructs a new fragment, so two calls for the same screen give two separate
   * objects; the when has no else branch, so a new constant will not compile until it is mapped
   * here or added to the throwing group.
   */
  fun createScreenInstance(): BaseInternalOnboardingFragment<*> {
    val e = IllegalArgumentException("Not a concrete screen type")
    return when(this) {
      // All three marker constants throw the same IllegalArgumentException, which is built once at
      // the start of each call before the when runs.
      NONE -> throw e
      EXIT -> throw e
      DEBUG -> throw e

      SCREENING_QUESTIONS -> InternalScreeningQuestionsFragment()
      MEMBERSHIP_STATUS -> InternalMembershipStatusFragment()
      PLAN_SELECTION -> InternalPlanSelectionFragment()
      PAYMENT_CONFIRMATION -> InternalPaymentFragment()
      NONPAID_PLAN_BUY -> InternalNonpaidPlanBuyFragment()
      WALLET_SELECTION -> InternalSelectWalletFragment()
      WALLET_CONFIRMATION -> InternalWalletConfirmationFragment()

      ALERT_PENDING_APPROVAL -> InternalAlertPendingApprovalOnlyFragment()
      // CANCEL_PROGRESS is declared among the earlier constants but still gets a concrete
      // fragment, because declaration order plays no part in this mapping.
      CANCEL_PROGRESS -> InternalCancelProgressFragment()
    }
  }
}
