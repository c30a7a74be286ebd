/*
 * The same pattern as the lambda-3 pill, but the remembered callback is StartupActions(10) and it
 * has its own group and trace keys. On composition it reuses or creates that callback in a replace
 * group and hands it to MoreActivityPill, unless the composer can skip the group.
 */
package app.drawer.overlay;

import app.onboarding.compose.StartupActions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.features.indicators.components.MoreActivityIndicatorComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/* Composable content from ListIndicatorOverlay.kt showing a "more activity" pill. */
public final class MoreActivityPillLambda4 implements Function3<Integer, Composer, Integer, Unit> {
    public static final MoreActivityPillLambda4 INSTANCE = new MoreActivityPillLambda4();

    public MoreActivityPillLambda4() {
    }

    @Override // kotlin.jvm.functions.Function3
    public Unit invoke(Integer num, Composer composer, Integer num2) {
        invoke(num, composer, num2.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Integer i, Composer composer, int i2) {
        // With i2 = 16 and a skipping composer the pill is not recomposed; any other combination
        // composes it.
        if ((i2 & 17) != 16 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-798461618, i2, -1, "com.syrino.android.features.drawer.components.overlay.ComposableSingletons$ListIndicatorOverlayKt.lambda-4.<anonymous> (ListIndicatorOverlay.kt:129)");
            }
            composer.startReplaceGroup(698094882);
            Object objRememberedValue = composer.rememberedValue();
            // Creating the callback only when the slot is empty means each recomposition passes
            // MoreActivityPill the identical object.
            if (objRememberedValue == Composer.Companion.getEmpty()) {
                objRememberedValue = new StartupActions(10);
                composer.updateRememberedValue(objRememberedValue);
            }
            Function0 function0 = (Function0) objRememberedValue;
            composer.endReplaceGroup();
            // The same fixed flag values 6 and 2 as in the lambda-3 pill, with null again as the
            // second argument.
            MoreActivityIndicatorComponentKt.MoreActivityPill(function0, null, composer, 6, 2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
