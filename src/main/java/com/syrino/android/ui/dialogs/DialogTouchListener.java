package com.syrino.android.ui.dialogs;

import android.view.MotionEvent;
import android.view.View;

public final class DialogTouchListener implements View.OnTouchListener {

    public final FullScreenContainerDialog dialog;

    public DialogTouchListener(FullScreenContainerDialog dialog) {
        this.dialog = dialog;
    }

    @Override  // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        final FullScreenContainerDialog dialog = this.dialog;
        // The gesture detector gets first look so a fling can slide the dialog out before drag
        // handling runs.
        if (dialog.gestureDetector.onTouchEvent(motionEvent)) {
            return true;
        } else if (dialog.getCurrentFragment() == null || !dialog.getCurrentFragment().canNavigate()) {
            return false;
        } else {
            int action = motionEvent.getAction();
            // Action 1 is ACTION_UP: decide between sliding out and snapping back.
            if (action == 1) {
                // Fraction of the popup height that has been dragged off its resting place
                float f;
                if (view.getY() < 0.0f) {
                    f = 1.0f - (view.getY() + ((float) dialog.mRoundedPopup.getHeight())) / ((float) dialog.mRoundedPopup.getHeight());
                } else {
                    f = view.getY() / ((float) dialog.mRoundedPopup.getHeight());
                }
                // More than 60% off screen dismisses; e.g. popup height 1000 dragged to y=700
                // gives 0.7 and slides out.
                if (f > 0.6f) {
                    dialog.slideOut(view.getY() < 0.0f ? 1 : -1, false);
                } else {
                    dialog.snapBack();
                }
                return true;
            } else if (action == 2) {
                float deltaY = motionEvent.getRawY() - dialog.lastRawY;
                float newY = view.getY() + deltaY;
                // At the resting position the first move is limited to one pixel in the drag
                // direction.
                if (view.getY() == dialog.restingY) {
                    newY = view.getY() + (deltaY > 0.0f ? 1 : -1);
                }
                view.setY(newY);
                view.invalidate();
                // Background alpha fades from 1 toward 0 as the drag fraction grows, using the
                // same fraction as on release.
                // R8's outline class androidx.versionedparcelable.a: versionedparcelable 1.1.1, the version served here, has no such class; written out here as 1 - f held to 0..1, as described above.
                // float alpha = androidx.versionedparcelable.a_2.a(1.0f, dialog.mRoundedPopup.getY() < 0.0f ? 1.0f - (dialog.mRoundedPopup.getY() + ((float) dialog.mRoundedPopup.getHeight())) / ((float) dialog.mRoundedPopup.getHeight()) : dialog.mRoundedPopup.getY() / ((float) dialog.mRoundedPopup.getHeight()), 1.0f, 0.0f);
                float alpha = Math.max(0.0f, Math.min(1.0f, 1.0f - (dialog.mRoundedPopup.getY() < 0.0f ? 1.0f - (dialog.mRoundedPopup.getY() + ((float) dialog.mRoundedPopup.getHeight())) / ((float) dialog.mRoundedPopup.getHeight()) : dialog.mRoundedPopup.getY() / ((float) dialog.mRoundedPopup.getHeight()))));
                dialog.mBackground.setAlpha(alpha);
                // Stored so the next move event measures its delta from this one.
                dialog.lastRawY = motionEvent.getRawY();
                return true;
            }
            return true;
        }
    }
}
