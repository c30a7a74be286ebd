/*
 * Keeps two splash-screen lambdas that are wrapped once by composableLambdaInstance and reused, so
 * each read returns the same object.
 */
package com.syrino.android.features.onboarding.external.screens.compose

import app.onboarding.compose.SplashScreenPreviewLambda
import app.onboarding.compose.SplashScreenLoadingPreviewLambda
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Stateless composable lambdas of the splash screen, created once and shared.
 */
internal object `ComposableSingletons$SplashScreenKt` {
    /**
     * Both lambdas here take only a Composer and an Int with no receiver, unlike the box lambda of
     * the layout.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -534968405,
        false,
        SplashScreenPreviewLambda,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -898388741,
        false,
        SplashScreenLoadingPreviewLambda,
    ) as Function2<Composer, Int, Unit>
}
