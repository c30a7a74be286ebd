/*
 * Draws a white Material Surface whose content is the shared TextStylesPreview instance, with no
 * remembered state and no Context lookup; trace events surround the call only while a trace is in
 * progress.
 */
package app.compose.singletons;

import androidx.compose.material.SurfaceKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextComponentPlainSurfaceLambda implements Function2 {
    public static final TextComponentPlainSurfaceLambda INSTANCE = new TextComponentPlainSurfaceLambda();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Same skip rule as the sibling surfaces: low bits equal to 2 plus a skipping composer
        // leave the previous output in place.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-881749672, intValue, -1, "com.syrino.android.ui.compose.components.text.ComposableSingletons$TextComponentKt.lambda-4.<anonymous> (TextComponent.kt:281)");
            }
            // Nothing here depends on composition state, so the content is passed as a singleton
            // rather than through rememberComposableLambda.
            SurfaceKt.Surface_F_jzlyU(null, null, Color.Companion.getWhite_0d7_KjU(), 0L, null, 0.0f, TextStylesPreview.INSTANCE, composer, 1573248, 59);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
