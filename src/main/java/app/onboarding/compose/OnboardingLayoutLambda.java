/*
 * A singleton composable body that draws OnboardingLayout with its first two arguments null and
 * OnboardingLayoutBoxLambda as content. It skips when the change bits and the composer allow it,
 * and emits trace events only while tracing is active.
 */
package app.onboarding.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.features.onboarding.external.screens.compose.OnboardingLayoutKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OnboardingLayoutLambda implements Function2 {
    public static final OnboardingLayoutLambda INSTANCE = new OnboardingLayoutLambda();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Low two bits equal to 2 with a skipping composer means there is nothing to redraw, so
        // the else branch jumps to the group end.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1229086533, intValue, -1, "com.syrino.android.features.onboarding.external.screens.compose.ComposableSingletons$OnboardingLayoutKt.lambda-2.<anonymous> (OnboardingLayout.kt:52)");
            }
            OnboardingLayoutKt.OnboardingLayout(null, null, OnboardingLayoutBoxLambda.INSTANCE, composer, 384, 3);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
