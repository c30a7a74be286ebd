/*
 * Passes the link's model to its left icon click consumer when switching_field is 0, or to the
 * right icon consumer for any other value.
 */
package ui.helpers;

import android.view.View;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.ui.components.LinkComponent;
import com.syrino.android.ui.components.LinkModel;

public final class LinkIconClickListener implements View.OnClickListener {

    public final int switching_field;
    public final LinkComponent component;

    public LinkIconClickListener(LinkComponent linkComponent, int i) {
        this.switching_field = i;
        this.component = linkComponent;
    }

    @Override
    public final void onClick(View view) {
        MNConsumer consumer;
        Object model;
        switch (this.switching_field) {
            case 0:
                model = this.component.getModel();
                consumer = ((LinkModel) model).getLeftIconClickListener();
                // If no consumer is set, the click is ignored.
                if (consumer == null) {
                    return;
                }
                // The model is read again here before being passed on, so the consumer receives
                // the model, not the component.
                model = this.component.getModel();
                consumer.accept(model);
                return;
            default:
                model = this.component.getModel();
                consumer = ((LinkModel) model).getRightIconClickListener();
                // The same null check as for the left icon.
                if (consumer == null) {
                    return;
                }
                model = this.component.getModel();
                consumer.accept(model);
                return;
        }
    }
}
