/*
 * Wraps two composable lambdas for the onboarding layout once, on first access to the object, and
 * shares them. The first lambda runs inside a BoxScope, so it can only be called as box content.
 */
package com.syrino.android.features.onboarding.external.screens.compose

import app.onboarding.compose.OnboardingLayoutBoxLambda
import app.onboarding.compose.OnboardingLayoutLambda
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Stateless composable lambdas of the onboarding layout, created once and shared.
 */
internal object `ComposableSingletons$OnboardingLayoutKt` {
    /**
     * This one takes three parameters because the BoxScope receiver comes ahead of the Composer
     * and the Int.
     */
    internal val lambda_1: Function3<BoxScope, Composer, Int, Unit> = composableLambdaInstance(
        1590559056,
        false,
        OnboardingLayoutBoxLambda,
    ) as Function3<BoxScope, Composer, Int, Unit>

    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1229086533,
        false,
        OnboardingLayoutLambda.INSTANCE,
    ) as Function2<Composer, Int, Unit>
}
