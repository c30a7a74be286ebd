/*
 * Gives the theme's colour for text on buttons as a composable callback. It opens a replaceable
 * group, reads textOnButtonTheme from MNTheme's colours for the current composition, closes the
 * group, and returns the packed long boxed as a Color, because the callback's result type is
 * Object.
 */
package app.dordador;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class DordaDorStyleTextOnButtonColor implements Function2 {
    public static final DordaDorStyleTextOnButtonColor INSTANCE = new DordaDorStyleTextOnButtonColor();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // The group key doubles as the trace key so that trace events match this group.
        composer.startReplaceGroup(-261872067);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-261872067, changed, -1, "com.syrino.android.features.events.components.dordador.DordaDorStyle.<anonymous> (DordaDorStyle.kt:31)");
        }
        long textOnButtonTheme_0d7_KjU = MNTheme.INSTANCE.getColors(composer, 6).getTextOnButtonTheme_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // This pairs with startReplaceGroup; both calls run on every path through this method.
        composer.endReplaceGroup();
        return Color.box_impl(textOnButtonTheme_0d7_KjU);
    }
}
