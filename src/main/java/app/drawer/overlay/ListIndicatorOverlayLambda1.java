/*
 * A stateless Compose Function3 singleton that emits no UI. The boxed invoke unboxes the third
 * argument and calls the typed invoke. That method either skips its group or, when tracing is on,
 * only opens and closes a trace section.
 */
package app.drawer.overlay;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/* Empty composable content from ListIndicatorOverlay.kt. */
public final class ListIndicatorOverlayLambda1 implements Function3<Integer, Composer, Integer, Unit> {
    /**
     * The lambda captures nothing, so one shared instance serves every call.
     */
    public static final ListIndicatorOverlayLambda1 INSTANCE = new ListIndicatorOverlayLambda1();

    public ListIndicatorOverlayLambda1() {
    }

    @Override // kotlin.jvm.functions.Function3
    public Unit invoke(Integer num, Composer composer, Integer num2) {
        invoke(num, composer, num2.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Integer i, Composer composer, int i2) {
        // The group is skipped only when i2 has bit 4 set and bit 0 clear and the composer allows
        // skipping. For example, i2 = 16 can skip, but i2 = 17 always runs the body.
        if ((i2 & 17) != 16 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-723487686, i2, -1, "com.syrino.android.features.drawer.components.overlay.ComposableSingletons$ListIndicatorOverlayKt.lambda-1.<anonymous> (ListIndicatorOverlay.kt:45)");
            }
            // The end marker is emitted under the same tracing check as the start, so the trace
            // events stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
