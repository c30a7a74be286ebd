/*
 * Suspends while collecting the onboarding navigator's current strategy flow, and hands each
 * strategy to a StrategyCollector for the given fragment.
 */
package app.delay

import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment

suspend fun collectStrategyFlow(fragment: ExternalOnboardingContainerFragment) {
    ExternalOnboarding.navigator.currentStrategyFlow.collect(StrategyCollector(fragment))
}
