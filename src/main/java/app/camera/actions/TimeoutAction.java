/*
 * Wraps another camera action and aborts it once a time limit has passed, checking the clock only
 * when a capture completes.
 */
package app.camera.actions;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import com.otaliastudios.cameraview.engine.action.ActionHolder;
import com.otaliastudios.cameraview.engine.action.ActionWrapper;
import com.otaliastudios.cameraview.engine.action.BaseAction;

public final class TimeoutAction extends ActionWrapper {
    /**
     * Wall-clock start time in milliseconds, set when this action starts.
     */
    public long startTime;
    /**
     * The limit in milliseconds. Together with action, it has to be assigned before start, because
     * no constructor sets either one.
     */
    public long timeout;
    public BaseAction action;

    @Override
    public final BaseAction getAction() {
        return this.action;
    }

    @Override
    public final void onCaptureCompleted(ActionHolder actionHolder, CaptureRequest captureRequest, TotalCaptureResult totalCaptureResult) {
        super.onCaptureCompleted(actionHolder, captureRequest, totalCaptureResult);
        // Example: a startTime of 1000 with a timeout of 500 aborts on the first completed capture
        // after 1500, so the real delay depends on how often captures complete.
        if (!isCompleted() && System.currentTimeMillis() > this.startTime + this.timeout) {
            getAction().abort(actionHolder);
        }
    }

    @Override
    public final void onStart(ActionHolder actionHolder) {
        this.startTime = System.currentTimeMillis();
        super.onStart(actionHolder);
    }
}
