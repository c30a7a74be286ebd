/*
 * Draws a white Material Surface whose content needs the current Android Context. The shared
 * INSTANCE reads LocalContext from the Composer and hands it to a new
 * StrikethroughShadowHtmlPreview, wrapped by rememberComposableLambda as the Surface content.
 */
package app.compose.singletons;

import android.content.Context;

import androidx.compose.material.SurfaceKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextComponentSurfaceLambda implements Function2 {
    public static final TextComponentSurfaceLambda INSTANCE = new TextComponentSurfaceLambda();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // When the low two bits of the flags equal 2 and the composer is skipping, the body is
        // skipped and no Context lookup happens.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(455993352, intValue, -1, "com.syrino.android.ui.compose.components.text.ComposableSingletons$TextComponentKt.lambda-1.<anonymous> (TextComponent.kt:209)");
            }
            // No remember block sits around the Context here, so each run that is not skipped
            // builds a new content object from the current Context.
            Object consume = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // The preview instance is built anew on every run, but rememberComposableLambda with a
            // fixed key keeps one wrapper in the composition and refreshes the block it holds.
            SurfaceKt.Surface_F_jzlyU(null, null, Color.Companion.getWhite_0d7_KjU(), 0L, null, 0.0f, (Function2) ComposableLambdaKt.rememberComposableLambda(993941572, true, new StrikethroughShadowHtmlPreview((Context) consume), composer, 54), composer, 1573248, 59);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
