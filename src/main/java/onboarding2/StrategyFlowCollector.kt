/*
 * Switches the container fragment to each onboarding strategy it receives. For every emitted
 * strategy, it cancels the job collecting the previous strategy's screens. It then launches a new
 * job that feeds strategy.currentScreen into a StrategyScreenCollector and stores that job on the
 * fragment.
 */
package onboarding2

import androidx.lifecycle.lifecycleScope
import com.syrino.android.features.onboarding.internal.screens.InternalOnboardingContainerFragment
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class StrategyFlowCollector(
  val fragment: InternalOnboardingContainerFragment,
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    val strategy = value as BaseInternalStrategy
    // Stop collecting the screens of the previous strategy
    fragment.strategyScreenCollector?.cancel()
    // The view lifecycle scope cancels this collection when the fragment's view is destroyed.
    fragment.strategyScreenCollector = fragment.viewLifecycleOwner.lifecycleScope.launch {
      strategy.currentScreen
        .collect(StrategyScreenCollector(strategy, fragment))
    }
  }
}
