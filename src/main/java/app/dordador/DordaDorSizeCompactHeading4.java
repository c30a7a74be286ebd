/*
 * Gives the heading4 text style from MNTheme's newer typography as a composable callback. The read
 * runs inside a replaceable group with optional tracing. DordaDorSizeHeading4Wide returns the same
 * style, so the compact and wide sizes share a heading style. The MNTextStyle is already an
 * object, so it is returned without boxing.
 */
package app.dordador;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.app.theme.MNTextStyle;
import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class DordaDorSizeCompactHeading4 implements Function2 {
    public static final DordaDorSizeCompactHeading4 INSTANCE = new DordaDorSizeCompactHeading4();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // This group key is reused for the trace below, and the group must be closed by
        // endReplaceGroup before returning.
        composer.startReplaceGroup(-1195648947);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1195648947, changed, -1, "com.syrino.android.features.events.components.dordador.DordaDorSize.<anonymous> (DordaDorSize.kt:52)");
        }
        MNTextStyle textStyle = MNTheme.INSTANCE.getNewTypography(composer, 6).getHeading4();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return textStyle;
    }
}
