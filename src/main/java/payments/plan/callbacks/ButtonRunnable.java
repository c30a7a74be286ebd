/*
 * Serializable MNAction that, when run, calls markIdle on the legacy button component's model.
 */
package payments.plan.callbacks;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.feed.components.events.EventInfoComposite;
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup;
import com.syrino.android.features.payments.screens.PastDuePopup;
import com.syrino.android.ui.components.LegacyButtonComponent;
import com.syrino.android.ui.components.LegacyButtonModel;
import com.syrino.android.ui.components.todo.base.BaseComponent;

import java.io.Serializable;

public final class ButtonRunnable implements MNAction, Serializable {

    /**
     * Code chosen at construction; it selects a switch branch, but every branch ends in the same
     * call.
     */
    public final int kinematic;
    public final LegacyButtonComponent component;

    public ButtonRunnable(LegacyButtonComponent component, int kinematic) {
        this.kinematic = kinematic;
        this.component = component;
    }

    @Override
    public void runThrows() {
        BaseComponent component = this.component;
        // Cases 0, 1 and 2, and any other value, each read a popup or composite companion, then
        // cast the model to LegacyButtonModel and call markIdle. A model of another type would
        // throw ClassCastException.
        switch (this.kinematic) {
            case 0:
                ExpiredSubscriptionPopup.Companion companion = ExpiredSubscriptionPopup.Companion;
                ((LegacyButtonModel) component.getModel()).markIdle();
                return;
            case 1:
                ExpiredSubscriptionPopup.Companion companion5 = ExpiredSubscriptionPopup.Companion;
                ((LegacyButtonModel) component.getModel()).markIdle();
                return;
            case 2:
                PastDuePopup.Companion companion4 = PastDuePopup.Companion;
                ((LegacyButtonModel) component.getModel()).markIdle();
                return;
            default:
                EventInfoComposite.Companion companion2 = EventInfoComposite.Companion;
                ((LegacyButtonModel) component.getModel()).markIdle();
        }
    }
}
