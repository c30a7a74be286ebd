/*
 * Composes a small filled icon button for one custom field. Its label is a string resource
 * formatted with the field's title, and its click reports the field through the captured onSelect
 * callback. The click action is remembered and rebuilt only when the callback or the field
 * changes. The whole body is skipped when Compose reports nothing changed, and tracing calls
 * bracket the body only while a trace is running.
 */
package features.settings.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.features.customfields.models.CustomField;
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonModel;
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonSize;
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CustomFieldButtonLambda implements Function2 {
    public final CustomField field;
    public final Function1 onSelect;

    public CustomFieldButtonLambda(CustomField field, Function1 onSelect) {
        this.field = field;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // Skips only when the low two bits equal 2 and the composer allows skipping. For example,
        // 6 & 3 is 2 and may skip, while 7 & 3 is 3 and always composes.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-522590931, intValue, -1, "com.syrino.android.features.settings.screens.CustomField.<anonymous> (PrivateResponsesScreen.kt:207)");
            }
            MNString.Companion companion = MNString.Companion;
            Object[] formatArgs = new Object[1];
            CustomField customField = this.field;
            formatArgs[0] = customField.getTitle();
            MNString label = companion.fromStringRes(2131952124, formatArgs);
            FilledIconButtonSize filledIconButtonSize = FilledIconButtonSize.Small;
            composer.startReplaceGroup(426750143);
            Function1 selectCallback = this.onSelect;
            // Uses non-short-circuit OR so both change checks run on every composition, keeping
            // the composer's recorded slots in step.
            boolean changed = composer.changed(selectCallback) | composer.changedInstance(customField);
            Object objRememberedValue = composer.rememberedValue();
            // The empty sentinel means nothing has been remembered yet, as on the first
            // composition, so an action is created then too.
            if (changed || objRememberedValue == Composer.Companion.getEmpty()) {
                // Selector 1 of FieldSelectionAction still just passes the field to onSelect.
                objRememberedValue = new FieldSelectionAction(selectCallback, customField, 1);
                composer.updateRememberedValue(objRememberedValue);
            }
            Function0 action = (Function0) objRememberedValue;
            composer.endReplaceGroup();
            // The model's fifth parameter gets its default, true; the mask of 6 lets the null
            // modifier and third argument of the component take their defaults.
            IconButtonComponentKt.FilledIconButtonComponent(new FilledIconButtonModel(2131231461, label, filledIconButtonSize, action, true), null, null, composer, 0, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
