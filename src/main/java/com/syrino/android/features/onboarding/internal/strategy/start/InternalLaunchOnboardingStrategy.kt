/*
 * A start strategy that allows movement both back and forward; its begin does not navigate and
 * only writes a debug log line naming the screen it came from.
 */
package com.syrino.android.features.onboarding.internal.strategy.start

import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import timber.log.Timber

class InternalLaunchOnboardingStrategy : BaseInternalStrategy() {
  override fun canGoBack() = true

  override fun canGoForward() = true

  override fun begin(from: InternalOnboardingScreen) {
    Timber.d("InternalLaunchOnboardingStrategy begin, from = $from")
  }
}
