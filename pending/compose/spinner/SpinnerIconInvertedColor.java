/*
 * Returns the theme's inverted icon color from a composable call. invoke casts its two arguments
 * to the composer and change flags, reads the colors inside a replace group, and boxes the packed
 * long color for the generic Function2 return.
 */
package compose.spinner;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class SpinnerIconInvertedColor implements Function2 {
    public static final SpinnerIconInvertedColor INSTANCE = new SpinnerIconInvertedColor();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        composer.startReplaceGroup(626280157);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(626280157, changed, -1, "com.syrino.android.ui.compose.components.spinner.SpinnerStyle.<anonymous> (SpinnerStyle.kt:18)");
        }
        // Tracing wraps only this color lookup, and it runs only while a trace is in progress.
        long iconInverted_0d7_KjU = MNTheme.INSTANCE.getColors(composer, 6).getIconInverted_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return Color.box_impl(iconInverted_0d7_KjU);
    }
}
