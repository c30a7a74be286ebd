/*
 * Routes a click to the split button's primary listener for kind 0 or to its secondary listener
 * otherwise, passing the component.
 */
package ui.helpers;

import android.view.View;

import com.syrino.android.ui.components.SplitButtonComponent;

public final class SplitButtonClickListener implements View.OnClickListener {

    public final int kind;
    public final SplitButtonComponent component;

    public SplitButtonClickListener(SplitButtonComponent splitButtonComponent, int i) {
        this.kind = i;
        this.component = splitButtonComponent;
    }

    @Override
    public final void onClick(View view) {
        SplitButtonComponent component = this.component;
        switch (this.kind) {
            case 0:
                // Listeners are read at click time, so listeners set after construction take
                // effect. A missing listener or a disabled button makes the click do nothing.
                if (component.primaryClickListener != null && component.buttonModel.isEnabled()) {
                    component.primaryClickListener.accept(component);
                }
                return;
            default:
                if (component.secondaryClickListener != null && component.buttonModel.isEnabled()) {
                    component.secondaryClickListener.accept(component);
                }
                return;
        }
    }
}
