/*
 * Runs the held deferred action each time the view is clicked.
 */
package ui.helpers;

import android.view.View;

import actions.DeferredAction;

public final class ActionRunnableClickListener implements View.OnClickListener {
    public final int kind;
    public final DeferredAction action;

    public ActionRunnableClickListener(DeferredAction deferredAction, int i) {
        this.kind = i;
        this.action = deferredAction;
    }

    @Override
    public final void onClick(View view) {
        // Both kinds run the same action, so kind does not change what a click does.
        switch (this.kind) {
            case 0:
                this.action.run();
                return;
            default:
                this.action.run();
                return;
        }
    }
}
