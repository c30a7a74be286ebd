/*
 * Runs a LegacyCheerBarComponent step as an MNAction chosen by type. Type 0 asks the component to
 * refresh its cheers; any other type clears isBusy and then repopulates the view, so the flag is
 * already down when populateView runs.
 */
package app.detail;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.detail.components.LegacyCheerBarComponent;

import java.io.Serializable;

public final class LegacyCheerBarAction implements MNAction, Serializable {
    public final int type;
    public final LegacyCheerBarComponent component;

    public LegacyCheerBarAction(LegacyCheerBarComponent legacyCheerBarComponent, int i) {
        this.type = i;
        this.component = legacyCheerBarComponent;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
        switch (this.type) {
            case 0:
                this.component.refreshCheers();
                return;
            default:
                LegacyCheerBarComponent component = this.component;
                component.isBusy = false;
                component.populateView();
                return;
        }
    }
}
