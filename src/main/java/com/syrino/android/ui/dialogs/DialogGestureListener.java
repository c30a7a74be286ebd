/*
 * Gesture listener shared by two kinds of target, chosen by mode. Mode 0 treats the target as a
 * FullScreenContainerDialog and slides it out on a fast vertical fling. Mode 1 treats it as a
 * GestureCropImageView and pans the image on scroll. The target is cast inside each callback, so a
 * target of the wrong type for its mode throws ClassCastException there. Cases a mode does not
 * handle fall through to the SimpleOnGestureListener defaults.
 */
package com.syrino.android.ui.dialogs;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.yalantis.ucrop.view.GestureCropImageView;

public final class DialogGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final int mode;
    /**
     * Held as Object and cast in each callback according to mode.
     */
    public final Object target;

    public DialogGestureListener(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override  // android.view.GestureDetector.SimpleOnGestureListener
    public boolean onDoubleTap(MotionEvent motionEvent) {
        switch (this.mode) {
            case 1:
                GestureCropImageView gestureCropImageView = (GestureCropImageView) this.target;
                // Double tap zooms the crop image to its double-tap scale around the tap point
                // over 200 ms.
                // Not compiled: both members are protected in ucrop 2.2.0, and no caller uses mode 1.
                // gestureCropImageView.zoomImageToPosition(gestureCropImageView.getDoubleTapTargetScale(), motionEvent.getX(), motionEvent.getY(), 200);
                break;
            default:
                break;
        }
        // The double-tap result comes from SimpleOnGestureListener, so the event is reported as
        // not consumed.
        return super.onDoubleTap(motionEvent);
    }

    @Override  // android.view.GestureDetector.SimpleOnGestureListener
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        switch (this.mode) {
            case 0:
                FullScreenContainerDialog fullScreenContainerDialog = (FullScreenContainerDialog) this.target;
                // Vertical velocity f2 is compared as a fraction of the device's maximum fling
                // velocity, so the threshold scales with the device; with a maximum of 8000 px/s,
                // any speed above 880 px/s slides the dialog out.
                int scaledMaximumFlingVelocity = ViewConfiguration.get(fullScreenContainerDialog.getContext()).getScaledMaximumFlingVelocity();
                // A fast enough vertical fling slides the dialog out in the fling's direction
                if (Math.abs(f2) / ((float) scaledMaximumFlingVelocity) > 0.11f) {
                    // The down event may be null, and then the dialog's stored downRawY is used as
                    // the start point.
                    float startY = motionEvent != null ? motionEvent.getRawY() : fullScreenContainerDialog.downRawY;
                    // Ending above the start (a smaller raw Y) passes direction 1; ending level
                    // with or below it passes -1.
                    fullScreenContainerDialog.slideOut(motionEvent2.getRawY() < startY ? 1 : -1, false);
                    return true;
                }
                // Slower flings return false, so the event is not consumed and other handling of
                // the touch can go on.
                return false;
            default:
                break;
        }
        return super.onFling(motionEvent, motionEvent2, f, f2);
    }

    @Override  // android.view.GestureDetector.SimpleOnGestureListener
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        switch (this.mode) {
            // Scroll distances run opposite to the finger's movement since the previous event, so
            // they are negated to make the image follow the finger.
            case 1:
                ((GestureCropImageView) this.target).postTranslate(-f, -f2);
                return true;
            default:
                return super.onScroll(motionEvent, motionEvent2, f, f2);
        }
    }
}
