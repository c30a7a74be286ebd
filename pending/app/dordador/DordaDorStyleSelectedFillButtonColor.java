/*
 * Gives the fill-button colour for the selected state as a composable callback. It reads the same
 * theme colour as DordaDorStyleFillButtonColor, so both states look alike unless one callback is
 * changed. The read sits inside a replaceable group with optional tracing, and the packed long is
 * boxed into a Color for the Object result.
 */
package app.dordador;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class DordaDorStyleSelectedFillButtonColor implements Function2 {
    public static final DordaDorStyleSelectedFillButtonColor INSTANCE = new DordaDorStyleSelectedFillButtonColor();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // This key is separate from DordaDorStyleFillButtonColor's, so each callback keeps its own
        // group even though both return the same colour.
        composer.startReplaceGroup(1892578097);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1892578097, changed, -1, "com.syrino.android.features.events.components.dordador.DordaDorStyle.<anonymous> (DordaDorStyle.kt:38)");
        }
        long fillButtonTheme_0d7_KjU = MNTheme.INSTANCE.getColors(composer, 6).getFillButtonTheme_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // The group must be closed before the value is returned.
        composer.endReplaceGroup();
        return Color.box_impl(fillButtonTheme_0d7_KjU);
    }
}
