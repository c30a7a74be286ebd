/*
 * For each strategy emitted, cancels the fragment's previous strategyJob and launches a new one in
 * the fragment's lifecycle scope that collects that strategy's currentScreen. Only the latest
 * strategy's screens are collected.
 */
package app.delay

import androidx.lifecycle.lifecycleScope
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class StrategyCollector(
    private val fragment: ExternalOnboardingContainerFragment,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val strategy = value as BaseExternalStrategy
        fragment.strategyJob?.cancel()
        fragment.strategyJob = fragment.lifecycleScope.launch {
            strategy.currentScreen.collect(ExternalOnboardingStateCollector(strategy, fragment))
        }
    }
}
