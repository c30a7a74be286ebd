/*
 * Draws a white Material Surface whose content gets two click callbacks, each built from the
 * current Android Context. The shared INSTANCE is called with a Composer and a changed-flags int.
 * It reads LocalContext, then remembers one ContextCallback per mode, each in its own replace
 * group, so a callback is rebuilt only when the Context instance changes. Both callbacks go to
 * HtmlClickPreview, which is wrapped as a remembered composable lambda and passed as the Surface
 * content.
 */
package app.compose.singletons;

import android.content.Context;

import androidx.compose.material.SurfaceKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.web3.walletconnect.ContextCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextComponentActionSurfaceLambda implements Function2 {
    public static final TextComponentActionSurfaceLambda INSTANCE = new TextComponentActionSurfaceLambda();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Function0 function0;
        Function0 function02;
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // When the low two bits of the flags equal 2 and the composer reports it is skipping, the
        // whole body is skipped and the previous output stays in place.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1110567649, intValue, -1, "com.syrino.android.ui.compose.components.text.ComposableSingletons$TextComponentKt.lambda-2.<anonymous> (TextComponent.kt:244)");
            }
            // The Context read here drives both remembered callbacks, so a new Context instance
            // replaces both of them.
            Object consume = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            composer.startReplaceGroup(-212882784);
            boolean changedInstance = composer.changedInstance((Context) consume);
            Object rememberedValue = composer.rememberedValue();
            // A callback is created on first composition, when the slot still holds Composer's
            // empty marker, or when a different Context instance arrives; otherwise the cached
            // object is reused, which keeps the reference passed to the content stable.
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ContextCallback((Context) consume, 3);
                composer.updateRememberedValue(rememberedValue);
            }
            function0 = (Function0) rememberedValue;
            composer.endReplaceGroup();
            // A second replace group keeps the mode-4 callback in a slot separate from the mode-3
            // one; each start call must be matched by its end call in the same order.
            composer.startReplaceGroup(-212878939);
            boolean changedInstance2 = composer.changedInstance((Context) consume);
            Object rememberedValue2 = composer.rememberedValue();
            if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                rememberedValue2 = new ContextCallback((Context) consume, 4);
                composer.updateRememberedValue(rememberedValue2);
            }
            function02 = (Function0) rememberedValue2;
            composer.endReplaceGroup();
            // The two callbacks are captured in the order mode 3, then mode 4, and that order has
            // to match what HtmlClickPreview's constructor expects.
            SurfaceKt.Surface_F_jzlyU(null, null, Color.Companion.getWhite_0d7_KjU(), 0L, null, 0.0f, (Function2) ComposableLambdaKt.rememberComposableLambda(63955229, true, new HtmlClickPreview(function0, function02), composer, 54), composer, 1573248, 59);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
