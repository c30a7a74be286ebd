/*
 * A shared singleton composable body that renders ChooserScreen with three callbacks kept in the
 * composition. The first callback is a DeferredActionLambda; the other two are StartupActions
 * kinds 0 and 1, which only log SEARCH and CREATE. It checks the change bits first and then either
 * skips or draws, wrapping the drawing in trace events when tracing is active.
 */
package app.onboarding.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.features.onboarding.external.screens.compose.ChooserScreenKt;

import app.compose.ComposeHelpers;
import app.compose.lambdas3.DeferredActionLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChooserScreenLambda implements Function2 {
    /**
     * One stateless instance serves every call; all per-call state lives in the Composer.
     */
    public static final ChooserScreenLambda INSTANCE = new ChooserScreenLambda();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Draws unless the two low change bits equal 2 and the composer reports it may skip; only
        // that combination lets skipToGroupEnd reuse the previous output.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(124680097, intValue, -1, "com.syrino.android.features.onboarding.external.screens.compose.ComposableSingletons$ChooserScreenKt.lambda-4.<anonymous> (ChooserScreen.kt:375)");
            }
            // Remember each callback once so recompositions reuse the same instances
            composer.startReplaceGroup(1448144872);
            Object firstValue = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // An Empty slot means nothing has been stored there yet, so the callback is created
            // and written back; otherwise the stored instance is reused.
            if (firstValue == companion.getEmpty()) {
                firstValue = new DeferredActionLambda(29);
                composer.updateRememberedValue(firstValue);
            }
            Function0 firstAction = (Function0) firstValue;
            Object searchValue = ComposeHelpers.nextRememberedValue(composer, 1448146567);
            if (searchValue == companion.getEmpty()) {
                searchValue = new StartupActions(0);
                composer.updateRememberedValue(searchValue);
            }
            Function0 onSearch = (Function0) searchValue;
            Object createValue = ComposeHelpers.nextRememberedValue(composer, 1448148231);
            if (createValue == companion.getEmpty()) {
                createValue = new StartupActions(1);
                composer.updateRememberedValue(createValue);
            }
            Function0 onCreate = (Function0) createValue;
            composer.endReplaceGroup();
            // The fourth argument is fixed at true and the fifth at null on every call.
            ChooserScreenKt.ChooserScreen(firstAction, onSearch, onCreate, true, null, composer, 3510, 16);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
