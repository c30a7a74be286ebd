/*
 * Expands or collapses an accordion component when run and then runs a follow-up action. Kind 0
 * expands and any other kind collapses.
 */
package ui.helpers;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.ui.components.AccordionHostComponent;

import java.io.Serializable;

public final class AccordionToggleAction implements MNAction, Serializable {

    public final int kind;
    public final AccordionHostComponent component;
    public final MNAction action;

    public AccordionToggleAction(AccordionHostComponent accordionHostComponent, MNAction mNAction, int i) {
        this.kind = i;
        this.component = accordionHostComponent;
        this.action = mNAction;
    }

    @Override
    public final void runThrows() {
        AccordionHostComponent component = this.component;
        switch (this.kind) {
            case 0:
                // The flag is set before the listener runs, so the listener sees the new state.
                component.expanded = true;
                MNCallback.safeInvoke(component.onExpandedListener, component);
                MNCallback.safeInvoke(this.action);
                return;
            default:
                // Child views are cleared before the state flips and before the collapsed listener
                // and the follow-up action run.
                component.clearChildrenViews();
                component.expanded = false;
                MNCallback.safeInvoke(component.onCollapsedListener, component);
                MNCallback.safeInvoke(this.action);
                return;
        }
    }
}
