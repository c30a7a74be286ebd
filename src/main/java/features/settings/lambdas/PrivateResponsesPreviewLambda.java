/*
 * Composes the private-responses screen filled with sample data, from a shared stateless
 * singleton. Each run builds a new list state and wraps the sample fields model in an
 * infinite-loading model with its three flags false. It passes the same sample model again as a
 * separate argument, along with a callback remembered after its first creation. When the low bits
 * of the changed int equal 2 and the composer can skip, nothing is composed.
 */
package features.settings.lambdas;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.compose.lambdas.ComposeLambda;

import com.syrino.android.features.customfields.models.CustomField;
import com.syrino.android.features.profile.models.CustomFieldsPageableModel;
import com.syrino.android.features.settings.screens.PrivateResponsesScreenKt;
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PrivateResponsesPreviewLambda implements Function2 {

    public static final PrivateResponsesPreviewLambda INSTANCE = new PrivateResponsesPreviewLambda();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-165894814, intValue, -1, "com.syrino.android.features.settings.screens.ComposableSingletons$PrivateResponsesScreenKt.lambda-2.<anonymous> (PrivateResponsesScreen.kt:302)");
            }
            // Built on every run rather than remembered, starting at the first item with zero
            // scroll offset.
            LazyListState lazyListState = new LazyListState(0, 0);
            InfiniteLoadingModel<Long, CustomField> infiniteLoadingModel = new InfiniteLoadingModel<>(PrivateResponsesScreenKt.getSampleFieldsModel(), false, false, false);
            CustomFieldsPageableModel customFieldsPageableModel = PrivateResponsesScreenKt.getSampleFieldsModel();
            composer.startReplaceGroup(-1788106204);
            Object objRememberedValue = composer.rememberedValue();
            // With no keys to compare, the callback is created only on the first composition and
            // reused afterwards.
            if (objRememberedValue == Composer.Companion.getEmpty()) {
                objRememberedValue = new ComposeLambda(21);
                composer.updateRememberedValue(objRememberedValue);
            }
            Function1 function1 = (Function1) objRememberedValue;
            composer.endReplaceGroup();
            // A default mask of 16 sets bit 4, letting the fifth parameter, passed as null, take
            // its default.
            PrivateResponsesScreenKt.PrivateResponsesScreen(lazyListState, infiniteLoadingModel, customFieldsPageableModel, function1, null, composer, 3072, 16);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
