/*
 * Sends an analytics event for each fling on the cheer pager and returns false, reporting the
 * fling as not consumed.
 */
package app.detail;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.syrino.android.app.analytics.legacy.LegacyAnalytics;

public final class FeedSwipeListener extends GestureDetector.SimpleOnGestureListener {
    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        LegacyAnalytics.sendGAEvent("user_gesture_interaction", "swipe", "post_face_pile");
        return false;
    }
}
