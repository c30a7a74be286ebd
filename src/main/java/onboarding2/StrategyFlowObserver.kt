/*
 * Collects the onboarding navigator's current strategy flow and hands each strategy to a
 * StrategyFlowCollector for the given fragment.
 */
package onboarding2

import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.screens.InternalOnboardingContainerFragment

class StrategyFlowObserver(
  val fragment: InternalOnboardingContainerFragment,
) {
  /**
   * Suspends until the flow completes or the calling coroutine is cancelled.
   */
  suspend fun observe() {
    InternalOnboarding.navigator
      .currentStrategyFlow
      .collect(StrategyFlowCollector(fragment))
  }
}
