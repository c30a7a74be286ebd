/*
 * Gives the heading4 text style for the wide size as a composable callback. It reads the same
 * style as DordaDorSizeCompactHeading4 but under its own group key. The style is taken from
 * MNTheme's newer typography inside a replaceable group and returned unchanged as an MNTextStyle.
 */
package app.dordador;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.app.theme.MNTextStyle;
import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class DordaDorSizeHeading4Wide implements Function2 {
    public static final DordaDorSizeHeading4Wide INSTANCE = new DordaDorSizeHeading4Wide();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // A key distinct from the compact variant's keeps the two lookups as separate groups in
        // the composition.
        composer.startReplaceGroup(-1885570196);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1885570196, changed, -1, "com.syrino.android.features.events.components.dordador.DordaDorSize.<anonymous> (DordaDorSize.kt:43)");
        }
        MNTextStyle textStyle = MNTheme.INSTANCE.getNewTypography(composer, 6).getHeading4();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // The group must be closed before the style is handed back.
        composer.endReplaceGroup();
        return textStyle;
    }
}
