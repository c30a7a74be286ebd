/*
 * Gives the bold medium label text style from MNTheme's newer typography as a composable callback.
 * DordaDorSizeLabelMediumBoldWide returns the same style, so changing one size leaves the other as
 * it is. The read happens between a start and end of a replaceable group, and the style object is
 * returned as is.
 */
package app.dordador;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.app.theme.MNTextStyle;
import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class DordaDorSizeCompactLabelMediumBold implements Function2 {
    public static final DordaDorSizeCompactLabelMediumBold INSTANCE = new DordaDorSizeCompactLabelMediumBold();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // The group key is passed to the trace call as well, so both refer to the same section.
        composer.startReplaceGroup(-980819794);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-980819794, changed, -1, "com.syrino.android.features.events.components.dordador.DordaDorSize.<anonymous> (DordaDorSize.kt:51)");
        }
        MNTextStyle textStyle = MNTheme.INSTANCE.getNewTypography(composer, 6).getLabelMediumBold();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // This closes the group opened above; it is reached on the only path out of the method.
        composer.endReplaceGroup();
        return textStyle;
    }
}
