/*
 * Shows membership status as a fixed stop: begin navigates to MEMBERSHIP_STATUS and then clears
 * the navigation history, createViewModel supplies InternalMembershipStatusFragmentModel for that
 * screen, and goForward is left empty.
 */
package com.syrino.android.features.onboarding.internal.strategy.subprime

import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragmentModel
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class InternalMembershipStatusStrategy : BaseInternalStrategy() {
  override fun canGoForward() = false

  override fun begin(from: InternalOnboardingScreen) {
    navigateForwardTo(InternalOnboardingScreen.MEMBERSHIP_STATUS)
    // This call comes after the navigation, so the history is cleared once MEMBERSHIP_STATUS is
    // already the current screen.
    clearNavigationHistory()
  }

  override fun createViewModel(
    handler: SubscriptionHandler,
    targetScreen: InternalOnboardingScreen,
  ): BaseInternalOnboardingFragmentModel =
    when (targetScreen) {
      // Any other target screen falls back to the base factory.
      InternalOnboardingScreen.MEMBERSHIP_STATUS -> InternalMembershipStatusFragmentModel(handler)
      else -> super.createViewModel(handler, targetScreen)
    }

  /**
   * With this empty override, a forward request does nothing here and never reaches the base
   * goForward.
   */
  override fun goForward() {}

}
