/*
 * Gives the theme's primary text colour as a composable callback. This is the same colour that
 * DordaDorStyleTextPrimaryColor returns, but it runs under its own group key. It opens a
 * replaceable group, reads the colour, closes the group, and boxes the packed long into a Color
 * for the Object return type.
 */
package app.dordador;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class DordaDorStyleSecondaryTextPrimaryColor implements Function2 {
    public static final DordaDorStyleSecondaryTextPrimaryColor INSTANCE = new DordaDorStyleSecondaryTextPrimaryColor();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // A group key different from DordaDorStyleTextPrimaryColor's keeps the two calls apart in
        // the composition even though they read the same colour.
        composer.startReplaceGroup(-652033248);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-652033248, changed, -1, "com.syrino.android.features.events.components.dordador.DordaDorStyle.<anonymous> (DordaDorStyle.kt:49)");
        }
        long textPrimary_0d7_KjU = MNTheme.INSTANCE.getColors(composer, 6).getTextPrimary_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // This closes the group opened above and must run before returning.
        composer.endReplaceGroup();
        return Color.box_impl(textPrimary_0d7_KjU);
    }
}
