/*
 * A stateless Compose Function3 singleton that shows a MoreActivityPill. Unless the group is
 * skipped, it fetches a StartupActions(9) from the composer's remembered slot, or creates and
 * stores one on first composition. It then passes that object, cast to Function0, to
 * MoreActivityPill inside the usual trace start and end markers.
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
public final class MoreActivityPillLambda3 implements Function3<Integer, Composer, Integer, Unit> {
    public static final MoreActivityPillLambda3 INSTANCE = new MoreActivityPillLambda3();

    public MoreActivityPillLambda3() {
    }

    @Override // kotlin.jvm.functions.Function3
    public Unit invoke(Integer num, Composer composer, Integer num2) {
        invoke(num, composer, num2.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Integer i, Composer composer, int i2) {
        // Skips only when i2 & 17 is 16 and the composer allows skipping; otherwise the pill is
        // composed.
        if ((i2 & 17) != 16 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(86274189, i2, -1, "com.syrino.android.features.drawer.components.overlay.ComposableSingletons$ListIndicatorOverlayKt.lambda-3.<anonymous> (ListIndicatorOverlay.kt:126)");
            }
            // The replace group gives the remembered callback its own slot, so this lookup lines
            // up across recompositions.
            composer.startReplaceGroup(-809459871);
            Object objRememberedValue = composer.rememberedValue();
            // The empty sentinel appears only on first composition, so the StartupActions object
            // is created once and the same instance is reused afterwards, keeping the callback
            // identity stable.
            if (objRememberedValue == Composer.Companion.getEmpty()) {
                objRememberedValue = new StartupActions(9);
                composer.updateRememberedValue(objRememberedValue);
            }
            Function0 function0 = (Function0) objRememberedValue;
            composer.endReplaceGroup();
            // Passes the remembered callback, null for the second parameter, and the fixed flag
            // values 6 and 2.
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
