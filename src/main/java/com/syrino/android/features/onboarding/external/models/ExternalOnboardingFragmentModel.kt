package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

/**
 * Shared contract for external onboarding screens. The strategy and network default to the ones
 * onboarding is running now.
 */
interface ExternalOnboardingFragmentModel {
    /**
     * Implementations must supply the screen and the analytics event; the other members have
     * defaults.
     */
    val screen: ExternalOnboardingScreen

    val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel?

    // The strategy on display, which drives this screen's back and forward steps.
    val strategy: BaseExternalStrategy
        get() = ExternalOnboarding.navigator.currentStrategy

    /**
     * Like strategy, read from the navigator on each access, never cached.
     */
    val primeStrategyType: ExternalOnboardingStrategy
        get() = ExternalOnboarding.navigator.currentPrimeStrategyType

    // The network being joined, or the current one when there is none.
    val contextualNetwork: Network
        get() = Network.intermediate(true)
}
