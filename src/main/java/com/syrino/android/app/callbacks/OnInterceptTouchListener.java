package com.syrino.android.app.callbacks;

import android.view.MotionEvent;

/**
 * Implement this interface in order to override the screen's onInterceptTouchEvent
 */
public interface OnInterceptTouchListener {
    /**
     * Return true to consume the gesture before the screen's children get it.
     */
    boolean onInterceptTouchEvent(MotionEvent ev);
}
