/*
 * Draws a wrapping row of items with 4 dp padding around it and 4 dp gaps between items and
 * between lines; the items come from the lambda_3 content held by
 * ComposableSingletons$DateTitleComponentKt. It is a stateless callable that takes a Composer and
 * a change mask. When the composer may skip, it returns at once. Otherwise it builds the layout
 * between a trace start call and a trace end call, each made only while tracing is on.
 */
package app.dordador;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import com.syrino.android.features.events.components.dordador.ComposableSingletons$DateTitleComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DateTitleFlowRowLambda implements Function2 {
    /**
     * A single shared instance is enough because the class has no fields of its own.
     */
    public static final DateTitleFlowRowLambda INSTANCE = new DateTitleFlowRowLambda();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Nothing changed and the composer may skip: reuse the previous content.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(293882673, changed, -1, "com.syrino.android.features.events.components.dordador.ComposableSingletons$DateTitleComponentKt.lambda-4.<anonymous> (DateTitleComponent.kt:143)");
        }
        // The padding, the horizontal gap and the vertical gap all use the same 4 dp value, so
        // changing one spacing does not change the others.
        Modifier modifier = PaddingKt.padding_3ABfNKs(Modifier.Companion, Dp.constructor_impl(4));
        Arrangement arrangement = Arrangement.INSTANCE;
        Arrangement.Horizontal horizontalArrangement = arrangement.spacedBy_0680j_4(Dp.constructor_impl(4));
        Arrangement.Vertical verticalArrangement = arrangement.spacedBy_0680j_4(Dp.constructor_impl(4));
        FlowLayoutKt.FlowRow(modifier, horizontalArrangement, verticalArrangement, 0, 0, null, ComposableSingletons$DateTitleComponentKt.INSTANCE.getLambda_3$app_edenMethodRelease(), composer, 1573302, 56);
        // This is checked again so that the end call is made only when tracing is on, to pair with
        // the start call above.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
