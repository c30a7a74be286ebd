/*
 * Runs a list of camera actions one after another as a single BaseAction. Each child in turn gets
 * a kind 1 ActionStateCallback, which calls advance once that child reports Integer.MAX_VALUE.
 * advance then attaches to the next child and starts it, and after the last child it sets this
 * action to Integer.MAX_VALUE. Start, abort and capture calls go only to the child at index.
 */
package app.camera.actions;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import com.otaliastudios.cameraview.engine.action.ActionHolder;
import com.otaliastudios.cameraview.engine.action.BaseAction;

import java.util.List;

public final class ActionSequence extends BaseAction {
    /**
     * Holds -1 until the constructor's advance picks child 0, and stays on the last child once the
     * list is done.
     */
    public int index = -1;
    public final List<BaseAction> actions;

    public ActionSequence(List<BaseAction> actions) {
        this.actions = actions;
        // Selects the first child without starting it, since onStart forwards the start later. An
        // empty list completes here, because -1 equals size - 1.
        advance();
    }

    public final void advance() {
        boolean first = this.index == -1;
        List<BaseAction> actions = this.actions;
        if (this.index == actions.size() - 1) {
            setState(Integer.MAX_VALUE);
            return;
        }
        // A child gets its callback only when it becomes current.
        actions.get(++this.index).addCallback(new ActionStateCallback(this, 1));
        if (!first) {
            // Later children start here, using the holder this action already has.
            actions.get(this.index).onStart(getHolder());
        }
    }

    @Override
    public final void onAbort(ActionHolder actionHolder) {
        super.onAbort(actionHolder);
        int i = this.index;
        if (i >= 0) {
            this.actions.get(i).onAbort(actionHolder);
        }
    }

    @Override
    public final void onCaptureCompleted(ActionHolder actionHolder, CaptureRequest captureRequest, TotalCaptureResult totalCaptureResult) {
        super.onCaptureCompleted(actionHolder, captureRequest, totalCaptureResult);
        int i = this.index;
        if (i >= 0) {
            this.actions.get(i).onCaptureCompleted(actionHolder, captureRequest, totalCaptureResult);
        }
    }

    @Override
    public final void onCaptureProgressed(ActionHolder actionHolder, CaptureRequest captureRequest, CaptureResult captureResult) {
        super.onCaptureProgressed(actionHolder, captureRequest, captureResult);
        int i = this.index;
        if (i >= 0) {
            this.actions.get(i).onCaptureProgressed(actionHolder, captureRequest, captureResult);
        }
    }

    @Override
    public final void onCaptureStarted(ActionHolder actionHolder, CaptureRequest captureRequest) {
        super.onCaptureStarted(actionHolder, captureRequest);
        int i = this.index;
        if (i >= 0) {
            this.actions.get(i).onCaptureStarted(actionHolder, captureRequest);
        }
    }

    @Override
    public final void onStart(ActionHolder actionHolder) {
        super.onStart(actionHolder);
        int i = this.index;
        if (i >= 0) {
            this.actions.get(i).onStart(actionHolder);
        }
    }
}
