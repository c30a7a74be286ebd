/*
 * Supplies the theme's icon color to composable code. invoke casts its arguments to a composer and
 * change flags, reads the current theme colors inside a replace group, and returns the color boxed
 * as a Color.
 */
package compose.spinner;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class SpinnerIconColor implements Function2 {
    public static final SpinnerIconColor INSTANCE = new SpinnerIconColor();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // This group stays open until the matching endReplaceGroup below, so start and end remain
        // balanced on every path.
        composer.startReplaceGroup(-261364089);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-261364089, changed, -1, "com.syrino.android.ui.compose.components.spinner.SpinnerStyle.<anonymous> (SpinnerStyle.kt:13)");
        }
        long icon_0d7_KjU = MNTheme.INSTANCE.getColors(composer, 6).getIcon_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        // Color.box_impl wraps the raw long color so it fits the Object return type of Function2.
        return Color.box_impl(icon_0d7_KjU);
    }
}
