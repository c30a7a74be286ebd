/*
 * Gives the theme's secondary fill colour as a composable callback. The read is wrapped in a
 * replaceable group opened and closed around it, with optional tracing inside. The raw long colour
 * is boxed into a Color so it can be returned as Object.
 */
package app.dordador;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class DordaDorStyleFillSecondaryColor implements Function2 {
    public static final DordaDorStyleFillSecondaryColor INSTANCE = new DordaDorStyleFillSecondaryColor();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // This key must be the one closed by endReplaceGroup below, and it is reused as the trace
        // key.
        composer.startReplaceGroup(-178007265);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-178007265, changed, -1, "com.syrino.android.features.events.components.dordador.DordaDorStyle.<anonymous> (DordaDorStyle.kt:48)");
        }
        long fillSecondary_0d7_KjU = MNTheme.INSTANCE.getColors(composer, 6).getFillSecondary_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        // Boxing happens only after the group is closed, so the returned value does not depend on
        // any further composer calls.
        return Color.box_impl(fillSecondary_0d7_KjU);
    }
}
