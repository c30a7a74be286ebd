/*
 * Gives the bold medium label text style for the wide size as a composable callback. It returns
 * the same style as DordaDorSizeCompactLabelMediumBold under a separate group key. The typography
 * read is wrapped in a replaceable group with optional tracing, and the MNTextStyle is returned
 * without boxing.
 */
package app.dordador;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.app.theme.MNTextStyle;
import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class DordaDorSizeLabelMediumBoldWide implements Function2 {
    public static final DordaDorSizeLabelMediumBoldWide INSTANCE = new DordaDorSizeLabelMediumBoldWide();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // This key differs from the compact variant's, so each callback keeps its own group.
        composer.startReplaceGroup(-75666611);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-75666611, changed, -1, "com.syrino.android.features.events.components.dordador.DordaDorSize.<anonymous> (DordaDorSize.kt:42)");
        }
        MNTextStyle textStyle = MNTheme.INSTANCE.getNewTypography(composer, 6).getLabelMediumBold();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // The group is closed before the style is returned.
        composer.endReplaceGroup();
        return textStyle;
    }
}
