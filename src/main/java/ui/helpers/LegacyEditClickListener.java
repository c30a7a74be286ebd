/*
 * Handles clicks on a legacy edit field. Kind 0 reports an error click, and any other kind clears
 * the input text.
 */
package ui.helpers;

import android.view.View;

import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.ui.components.LegacyEditComponent;

public final class LegacyEditClickListener implements View.OnClickListener {

    public final int kind;
    public final LegacyEditComponent component;

    public LegacyEditClickListener(LegacyEditComponent legacyEditComponent, int i) {
        this.kind = i;
        this.component = legacyEditComponent;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                LegacyEditComponent component = this.component;
                // The handler is called with the component only while the field is enabled and has
                // error text. Otherwise the click does nothing.
                if (component.getModel().isEnabled() && component.getModel().getHasErrorText()) {
                    MNCallback.safeInvoke(component.getOnErrorClickHandler(), component);
                }
                return;
            default:
                this.component.getInputEditText().clear();
                return;
        }
    }
}
