/*
 * Returns the theme's icon-on-warning color for composable callers. INSTANCE holds no state, so
 * each call reads the colors of the theme current on the passed composer.
 */
package compose.spinner;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

public final class SpinnerIconWarningColor implements Function2 {
    public static final SpinnerIconWarningColor INSTANCE = new SpinnerIconWarningColor();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // The trace event below reuses this key, and endReplaceGroup closes the group before the
        // boxed color is returned.
        composer.startReplaceGroup(-1647586218);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1647586218, changed, -1, "com.syrino.android.ui.compose.components.spinner.SpinnerStyle.<anonymous> (SpinnerStyle.kt:23)");
        }
        long iconOnWarning_0d7_KjU = MNTheme.INSTANCE.getColors(composer, 6).getIconOnWarning_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        // Boxing turns the raw long into an object for the Function2 return.
        return Color.box_impl(iconOnWarning_0d7_KjU);
    }
}
