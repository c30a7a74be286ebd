/*
 * A composable with no parameters that draws the splash screen. It recomposes unless the composer
 * allows skipping, and it wraps the draw in trace events while tracing is active.
 */
package app.delay;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.features.onboarding.external.screens.compose.SplashScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SplashComposableLambda implements Function2 {
    /**
     * A single stateless instance is shared.
     */
    public static final SplashComposableLambda INSTANCE = new SplashComposableLambda();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // It skips only when the low two bits of changed equal 2 and the composer reports it may
        // skip. Otherwise it draws.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            // Trace start and end are paired under the same isTraceInProgress check, so each start
            // has a matching end.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(744500828, changed, -1, "com.syrino.android.features.onboarding.external.screens.ComposableSingletons$ExternalSplashComposeFragmentKt.lambda-1.<anonymous> (ExternalSplashComposeFragment.kt:39)");
            }

            SplashScreenKt.SplashScreen(false, false, null, composer, 0, 7);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping reuses the output of the previous composition for this group.
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
