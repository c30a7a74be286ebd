/*
 * Wraps a composable content lambda so it can be called as a Function2 with a composer and change
 * flags. The index chooses one of two branches, which differ only in their trace key and label.
 * Each branch either skips when the composer allows it, or calls the wrapped content with the
 * composer and a fixed flag value of 6, then returns Unit.
 */
package compose.spinner;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpinnerPreviewLambda implements Function2 {

    /**
     * Chooses the branch: 0 takes the first case, and any other value takes the default case.
     */
    public final int index;
    public final ComposableLambda content;

    public SpinnerPreviewLambda(ComposableLambda function, int index) {
        this.index = index;
        this.content = function;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        Unit unit;
        Composer composer2;
        int c;
        Composer composer3;
        Integer valueOf;
        switch (index) {
            case 0:
                composer2 = (Composer) composer;
                c = ((Number) i).intValue();
                // Skipping requires two things: the low two bits of the change flags must equal 2,
                // and the composer must report that it is skipping. For example, flags of 6 give 6
                // & 3 = 2, so a skipping composer jumps to the group end without calling the
                // content.
                if ((c & 3) == 2) {
                    if (composer2.getSkipping()) {
                        composer2.skipToGroupEnd();
                        unit = Unit.INSTANCE;
                        return unit;
                    }
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1937508162, c, -1, "com.syrino.android.ui.compose.components.spinner.ComposableSingletons$SpinnerComponentKt.lambda-1.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SpinnerComponent.kt:94)");
                }
                // The wrapped content always receives this same flag value, not the incoming
                // flags.
                valueOf = 6;
                this.content.invoke(composer2, valueOf);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
            default:
                composer3 = (Composer) composer;
                c = ((Number) i).intValue();
                if ((c & 3) == 2) {
                    if (composer3.getSkipping()) {
                        composer3.skipToGroupEnd();
                        unit = Unit.INSTANCE;
                        return unit;
                    }
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1538461643, c, -1, "com.syrino.android.ui.compose.components.spinner.ComposableSingletons$SpinnerComponentKt.lambda-1.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SpinnerComponent.kt:97)");
                }
                valueOf = 6;
                this.content.invoke(composer3, valueOf);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                unit = Unit.INSTANCE;
                return unit;
        }
    }

}
