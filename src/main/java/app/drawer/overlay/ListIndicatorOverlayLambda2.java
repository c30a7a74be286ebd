/*
 * The same empty composable as its sibling, differing only in trace key and source position. The
 * boxed invoke unboxes the third argument, and the typed invoke either skips the group or merely
 * records a trace start and end when tracing is active.
 */
package app.drawer.overlay;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/* Empty composable content from ListIndicatorOverlay.kt. */
public final class ListIndicatorOverlayLambda2 implements Function3<Integer, Composer, Integer, Unit> {
    /**
     * No captured state, so a single shared instance is reused.
     */
    public static final ListIndicatorOverlayLambda2 INSTANCE = new ListIndicatorOverlayLambda2();

    public ListIndicatorOverlayLambda2() {
    }

    @Override // kotlin.jvm.functions.Function3
    public Unit invoke(Integer num, Composer composer, Integer num2) {
        invoke(num, composer, num2.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Integer i, Composer composer, int i2) {
        // The body runs unless i2 & 17 equals 16 and the composer reports it can skip. For
        // example, i2 = 0 runs and i2 = 16 may skip.
        if ((i2 & 17) != 16 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1172627937, i2, -1, "com.syrino.android.features.drawer.components.overlay.ComposableSingletons$ListIndicatorOverlayKt.lambda-2.<anonymous> (ListIndicatorOverlay.kt:46)");
            }
            // Closes the trace section only when one could have been opened above.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
