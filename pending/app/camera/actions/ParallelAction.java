/*
 * Runs several camera actions at once under one BaseAction and finishes when all of them have
 * finished. It keeps two copies of the input list: actions for forwarding calls, and
 * pendingActions, which the kind 2 ActionStateCallback shrinks as each child reports
 * Integer.MAX_VALUE. When pendingActions empties, that callback sets this action to
 * Integer.MAX_VALUE. Start, abort and capture calls go to every child not yet completed.
 */
package app.camera.actions;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import com.otaliastudios.cameraview.engine.action.ActionHolder;
import com.otaliastudios.cameraview.engine.action.BaseAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ParallelAction extends BaseAction {
    /**
     * All children in input order, used for forwarding calls.
     */
    public final ArrayList<BaseAction> actions;
    /**
     * Children not yet finished; the callbacks remove entries from this list.
     */
    public final ArrayList<BaseAction> pendingActions;

    public ParallelAction(List<BaseAction> actions) {
        // Both lists are copies, so later changes to the caller's list affect neither of them.
        this.actions = new ArrayList<>(actions);
        this.pendingActions = new ArrayList<>(actions);
        for (BaseAction action : actions) {
            // Each child is watched from construction on, before onStart starts any of them.
            action.addCallback(new ActionStateCallback(this, 2));
        }
    }

    @Override
    public final void onAbort(ActionHolder actionHolder) {
        super.onAbort(actionHolder);
        Iterator it = this.actions.iterator();
        while (it.hasNext()) {
            BaseAction baseAction = (BaseAction) it.next();
            // Completed children are skipped so they get no further calls, and every forwarding
            // method here applies the same check.
            if (!baseAction.isCompleted()) {
                baseAction.onAbort(actionHolder);
            }
        }
    }

    @Override
    public final void onCaptureCompleted(ActionHolder actionHolder, CaptureRequest captureRequest, TotalCaptureResult totalCaptureResult) {
        super.onCaptureCompleted(actionHolder, captureRequest, totalCaptureResult);
        Iterator it = this.actions.iterator();
        while (it.hasNext()) {
            BaseAction baseAction = (BaseAction) it.next();
            if (!baseAction.isCompleted()) {
                baseAction.onCaptureCompleted(actionHolder, captureRequest, totalCaptureResult);
            }
        }
    }

    @Override
    public final void onCaptureProgressed(ActionHolder actionHolder, CaptureRequest captureRequest, CaptureResult captureResult) {
        super.onCaptureProgressed(actionHolder, captureRequest, captureResult);
        Iterator it = this.actions.iterator();
        while (it.hasNext()) {
            BaseAction baseAction = (BaseAction) it.next();
            if (!baseAction.isCompleted()) {
                baseAction.onCaptureProgressed(actionHolder, captureRequest, captureResult);
            }
        }
    }

    @Override
    public final void onCaptureStarted(ActionHolder actionHolder, CaptureRequest captureRequest) {
        super.onCaptureStarted(actionHolder, captureRequest);
        Iterator it = this.actions.iterator();
        while (it.hasNext()) {
            BaseAction baseAction = (BaseAction) it.next();
            if (!baseAction.isCompleted()) {
                baseAction.onCaptureStarted(actionHolder, captureRequest);
            }
        }
    }

    @Override
    public final void onStart(ActionHolder actionHolder) {
        super.onStart(actionHolder);
        Iterator it = this.actions.iterator();
        while (it.hasNext()) {
            BaseAction baseAction = (BaseAction) it.next();
            if (!baseAction.isCompleted()) {
                baseAction.onStart(actionHolder);
            }
        }
    }
}
