/*
 * Gives the theme's fill-button colour as a composable callback. It opens a replaceable group,
 * reads the colour from MNTheme's colours for the current composition, closes the group, and
 * returns the colour. The colour arrives as a packed long and is boxed into a Color because the
 * callback's return type is Object.
 */
package app.dordador;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class DordaDorStyleFillButtonColor implements Function2 {
    public static final DordaDorStyleFillButtonColor INSTANCE = new DordaDorStyleFillButtonColor();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // The same key is passed to the trace call below, so the traced section lines up with this
        // group.
        composer.startReplaceGroup(10564220);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(10564220, changed, -1, "com.syrino.android.features.events.components.dordador.DordaDorStyle.<anonymous> (DordaDorStyle.kt:30)");
        }
        long fillButtonTheme_0d7_KjU = MNTheme.INSTANCE.getColors(composer, 6).getFillButtonTheme_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // This must pair with startReplaceGroup above; leaving before this point would leave the
        // group open.
        composer.endReplaceGroup();
        return Color.box_impl(fillButtonTheme_0d7_KjU);
    }
}
