package com.syrino.android.features.onboarding.external.models.exceptions

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

/**
 * Thrown when a strategy is asked to navigate from a place it has no route for; the message names
 * the strategy and screen it was asked from.
 */
class ExternalOnboardingNavigationException(
    val fromStrategy: ExternalOnboardingStrategy,
    val fromScreen: ExternalOnboardingScreen,
    message: String
) : IllegalStateException("$message (strategy: $fromStrategy, screen: $fromScreen)")
