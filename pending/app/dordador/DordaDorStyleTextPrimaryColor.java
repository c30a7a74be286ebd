/*
 * Gives the theme's primary text colour as a composable callback.
 * DordaDorStyleSecondaryTextPrimaryColor returns the same colour under a different group key. The
 * read is wrapped in a replaceable group with optional tracing, and the long colour value is boxed
 * into a Color so it fits the Object return type.
 */
package app.dordador;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class DordaDorStyleTextPrimaryColor implements Function2 {
    public static final DordaDorStyleTextPrimaryColor INSTANCE = new DordaDorStyleTextPrimaryColor();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // This key is also handed to traceEventStart so the trace matches this group.
        composer.startReplaceGroup(1347705523);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1347705523, changed, -1, "com.syrino.android.features.events.components.dordador.DordaDorStyle.<anonymous> (DordaDorStyle.kt:40)");
        }
        long textPrimary_0d7_KjU = MNTheme.INSTANCE.getColors(composer, 6).getTextPrimary_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // The group is closed before boxing and returning the value.
        composer.endReplaceGroup();
        return Color.box_impl(textPrimary_0d7_KjU);
    }
}
