/*
 * Zero-argument callback that hands the captured custom field to a one-argument callback and
 * returns Unit. Both switch branches do the same thing, so the selector does not change the
 * outcome.
 */
package features.settings.lambdas;

import com.syrino.android.features.customfields.models.CustomField;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FieldSelectionAction implements Function0 {

    public final CustomField field;
    public final Function1 onSelect;
    public final int selector;

    public FieldSelectionAction(Function1 onSelect, CustomField field, int selector) {
        this.selector = selector;
        this.onSelect = onSelect;
        this.field = field;
    }

    @Override
    public final Object invoke() {
        // Any selector value, including 0, 1 or a negative number, ends in the same onSelect call.
        switch (this.selector) {
            case 0:
                this.onSelect.invoke(this.field);
                return Unit.INSTANCE;
            default:
                this.onSelect.invoke(this.field);
                return Unit.INSTANCE;
        }
    }
}
