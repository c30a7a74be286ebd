/*
 * Gives the bold small label text style from MNTheme's newer typography as a composable callback.
 * It opens a replaceable group, traces only when tracing is on, reads the style, and closes the
 * group. The style object is then returned unchanged, because MNTextStyle needs no boxing to fit
 * the Object return type.
 */
package app.dordador;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.app.theme.MNTextStyle;
import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class DordaDorSizeLabelSmallBold implements Function2 {
    public static final DordaDorSizeLabelSmallBold INSTANCE = new DordaDorSizeLabelSmallBold();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // This key is reused as the trace key so trace events match this group.
        composer.startReplaceGroup(-1738379193);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1738379193, changed, -1, "com.syrino.android.features.events.components.dordador.DordaDorSize.<anonymous> (DordaDorSize.kt:33)");
        }
        MNTextStyle textStyle = MNTheme.INSTANCE.getNewTypography(composer, 6).getLabelSmallBold();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // This must pair with the startReplaceGroup above before the method returns.
        composer.endReplaceGroup();
        return textStyle;
    }
}
