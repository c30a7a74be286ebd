/*
 * Watches a child action's state and acts according to kind. Kind 0 copies every state onto a
 * wrapping ActionWrapper, kind 1 moves an ActionSequence to its next child, and any other value
 * updates a ParallelAction's list of unfinished children. Integer.MAX_VALUE counts as finished
 * throughout, and for kinds 0 and 1 the callback removes itself at that point.
 */
package app.camera.actions;

import com.otaliastudios.cameraview.engine.action.Action;
import com.otaliastudios.cameraview.engine.action.ActionCallback;
import com.otaliastudios.cameraview.engine.action.ActionWrapper;
import com.otaliastudios.cameraview.engine.action.BaseAction;

public final class ActionStateCallback implements ActionCallback {
    public final int kind;
    public final BaseAction action;

    public ActionStateCallback(BaseAction baseAction, int i) {
        this.kind = i;
        this.action = baseAction;
    }

    @Override
    public final void onActionStateChanged(Action action, int i) {
        switch (this.kind) {
            case 0:
                ((ActionWrapper) this.action).setState(i);
                if (i == Integer.MAX_VALUE) {
                    action.removeCallback(this);
                    return;
                }
                return;
            case 1:
                if (i == Integer.MAX_VALUE) {
                    action.removeCallback(this);
                    ActionSequence actionSequence = (ActionSequence) this.action;
                    actionSequence.advance();
                    return;
                }
                return;
            default:
                ParallelAction parallelAction = (ParallelAction) this.action;
                if (i == Integer.MAX_VALUE) {
                    parallelAction.pendingActions.remove(action);
                }
                // This is checked on every state change, not only on completion, so the parallel
                // action finishes as soon as its pending list is empty.
                if (parallelAction.pendingActions.isEmpty()) {
                    parallelAction.setState(Integer.MAX_VALUE);
                    return;
                }
                return;
        }
    }
}
