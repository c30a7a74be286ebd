/*
 * Declares a start strategy on BaseInternalStrategy that overrides only canGoForward and begin, so
 * back navigation, view-model creation and goForward come from the base class.
 */
package com.syrino.android.features.onboarding.internal.strategy.start

import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy

// If a User had previously started an Internal Onboarding session, resume that journey.
class InternalResumeOnboardingStrategy : BaseInternalStrategy() {
  override fun canGoForward(): Boolean =
    TODO("If a User had previously started an Internal Onboarding session, resume that journey.https://issues.example/browse/MM-7057")

  override fun begin(from: InternalOnboardingScreen) {
    TODO("If a User had previously started an Internal Onboarding session, resume that journey.https://issues.example/browse/MM-7057")
  }

}
