/*
 * Toggles a collapsible container's expanded state on click.
 */
package ui.helpers;

import android.view.View;

import com.syrino.android.ui.components.CollapsibleContainerComponent;
import com.syrino.android.ui.components.CollapsibleContainerModel;

public final class HeaderClickListener implements View.OnClickListener {

    public final int kind;
    public final CollapsibleContainerComponent component;

    public HeaderClickListener(CollapsibleContainerComponent collapsibleContainerComponent, int i) {
        this.kind = i;
        this.component = collapsibleContainerComponent;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Passes the opposite of the model's current flag: if the model is expanded, this
                // calls toggleExpansion(false). The model must be a CollapsibleContainerModel, or
                // the cast throws ClassCastException.
                this.component.toggleExpansion(!((CollapsibleContainerModel) this.component.getModel()).isExpanded());
                return;
            default:
                // Same as kind 0, so kind does not change behavior.
                this.component.toggleExpansion(!((CollapsibleContainerModel) this.component.getModel()).isExpanded());
                return;
        }
    }
}
