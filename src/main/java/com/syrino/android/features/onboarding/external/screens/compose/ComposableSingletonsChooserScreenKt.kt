/*
 * Holds four composable lambdas for the chooser screen. Each is wrapped by
 * composableLambdaInstance once, when the object first loads, and then reused, so callers get the
 * same lambda object on every recomposition.
 */
package com.syrino.android.features.onboarding.external.screens.compose

import app.onboarding.compose.ChooserScreenLambda
import app.onboarding.compose.ChooserSignInButtonPreviewLambda
import app.onboarding.compose.ChooserCreateButtonPreviewLambda
import app.onboarding.compose.ChooserSearchButtonPreviewLambda
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Stateless composable lambdas of the chooser screen, created once and shared.
 */
internal object `ComposableSingletons$ChooserScreenKt` {
    /**
     * Each integer is the fixed key of that lambda's group in the composition, and it must not
     * clash with the other keys here.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -2027013583,
        false,
        ChooserSearchButtonPreviewLambda,
    ) as Function2<Composer, Int, Unit>

    /**
     * The cast exposes the wrapped lambda as a plain function of a Composer and an Int, which is
     * the shape callers invoke.
     */
    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        214047255,
        false,
        ChooserCreateButtonPreviewLambda,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -237972267,
        false,
        ChooserSignInButtonPreviewLambda,
    ) as Function2<Composer, Int, Unit>

    internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(
        124680097,
        false,
        ChooserScreenLambda.INSTANCE,
    ) as Function2<Composer, Int, Unit>
}
