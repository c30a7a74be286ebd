/*
 * Gives the large label text style from MNTheme's newer typography as a composable callback. It
 * opens a replaceable group, starts a trace only when tracing is on, reads the style, ends the
 * trace, and closes the group. The MNTextStyle object is then returned directly.
 */
package app.dordador;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.app.theme.MNTextStyle;
import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class DordaDorSizeLabelLarge implements Function2 {
    public static final DordaDorSizeLabelLarge INSTANCE = new DordaDorSizeLabelLarge();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // The same key is passed to traceEventStart, so the trace and the group line up.
        composer.startReplaceGroup(-2030765018);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2030765018, changed, -1, "com.syrino.android.features.events.components.dordador.DordaDorSize.<anonymous> (DordaDorSize.kt:34)");
        }
        MNTextStyle textStyle = MNTheme.INSTANCE.getNewTypography(composer, 6).getLabelLarge();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // This pairs with startReplaceGroup; skipping it would leave the group open.
        composer.endReplaceGroup();
        return textStyle;
    }
}
