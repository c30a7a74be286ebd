/*
 * Handles dragging and flinging of an app bar header inside a CoordinatorLayout. Interception
 * decides on ACTION_DOWN whether a drag may start, and takes the gesture once movement passes the
 * touch slop. The touch handler then turns moves into offset changes and, on release, starts an
 * OverScroller fling that a MultiTaskRunnable steps frame by frame. The subclass supplies how
 * offsets are applied and read, and it must itself be an AppBarLayout.BaseBehavior with an
 * AppBarLayout child, since both are cast without checks. Drag state, the velocity tracker and the
 * scroller are shared between both handlers and the fling runnable.
 */
package app.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.Reference;

public abstract class HeaderBehavior extends OffsetBaseBehavior{

    /**
     * Holds -1 until the first intercepted event, when it is read once from the view
     * configuration.
     */
    public int touchSlop = -1;
    public boolean isDragging;
    /**
     * Id of the pointer driving the drag, or INVALID_POINTER_ID when there is none.
     */
    public int activePointerId;
    public int lastTouchY;
    public VelocityTracker velocityTracker;
    /**
     * Pending fling step posted to the child; it is kept so a new fling can remove it before
     * starting.
     */
    public MultiTaskRunnable flingRunnable;
    /**
     * Created on the first release and reused afterwards; MultiTaskRunnable reads it to advance
     * the fling.
     */
    public OverScroller scroller;

    public HeaderBehavior() {
        super();
    }

    public HeaderBehavior(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    /**
     * Receives the wanted offset together with the lowest and highest allowed values.
     */
    public abstract int setHeaderOffset(CoordinatorLayout coordinatorLayout, View header,
                                        int offset, int minOffset, int maxOffset);

    public abstract int getCurrentOffset();

    public final void scrollToOffset(CoordinatorLayout coordinatorLayout, View header, int offset) {
        // Passing the full int range as bounds leaves any limiting to the implementation, which
        // suits the fling because the scroller already keeps within its own range.
        setHeaderOffset(coordinatorLayout, header, offset, Integer.MIN_VALUE, Integer
                .MAX_VALUE);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent,@NonNull View child,@NonNull MotionEvent ev) {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }

        // Once a drag has started, a move farther than the touch slop from the last position
        // intercepts the gesture so the touch handler receives it.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isDragging) {
            if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                return false;
            }

            final int pointerIndex = ev.findPointerIndex(activePointerId);
            // The tracked pointer is not in this event, so the drag is not taken over.
            if (pointerIndex == -1) {
                return false;
            }

            final int y = (int) ev.getY(pointerIndex);
            final int yDiff = Math.abs(y - lastTouchY);
            if (yDiff > touchSlop) {
                lastTouchY = y;
                return true;
            }
        }

        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Every new gesture clears the tracked pointer before deciding whether it may drag.
            activePointerId = MotionEvent.INVALID_POINTER_ID;

            final int x = (int) ev.getX();
            final int y = (int) ev.getY();
            AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior) this;
            AppBarLayout appBarLayout = (AppBarLayout) child;
            AppBarLayout.BaseBehavior.BaseDragCallback dragCallback = behavior.onDragCallback;
            boolean canDrag;
            if (dragCallback != null) {
                canDrag = dragCallback.canDrag(appBarLayout);
            } else {
                // Without a drag callback, dragging is allowed unless the scrolling view can still scroll up
                Reference scrollingViewRef = behavior.lastNestedScrollingChildRef;
                if (scrollingViewRef != null) {
                    View scrollingView = (View) scrollingViewRef.get();
                    canDrag = scrollingView != null && scrollingView.isShown() && !scrollingView.canScrollVertically(-1);
                } else {
                    canDrag = true;
                }
            }
            // A drag begins only when it is allowed and the touch lands inside the child's bounds.
            isDragging = canDrag && parent.isPointInChildBounds(child, x, y);

            if (isDragging) {
                lastTouchY = y;
                activePointerId = ev.getPointerId(0);
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                // Touching during a running fling stops it and takes the gesture at once, so the
                // header stays where the finger caught it.
                if (scroller != null && !scroller.isFinished()) {
                    scroller.abortAnimation();
                    return true;
                }
            }
        }

        // Every event reaching this point is recorded while a tracker exists, so the release
        // velocity covers the whole gesture.
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout coordinatorLayout,@NonNull View child,@NonNull MotionEvent ev) {
        boolean handled = false;

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                int activePointerIndex = ev.findPointerIndex(activePointerId);
                if (activePointerIndex == -1) {
                    return false;
                }

                final int y = (int) ev.getY(activePointerIndex);
                // dy is positive when the finger moves up, which lowers the offset: at offset
                // -100, a 20 px upward move asks for -120.
                int dy = lastTouchY - y;

                lastTouchY = y;

                AppBarLayout appBarLayout = (AppBarLayout) child;
                // The lower bound is the negated down nested scroll range plus the top inset; with
                // a range of 300 and an inset of 24 the header can go no lower than -276, and it
                // never goes above 0.
                int newOffset = -appBarLayout.getDownNestedScrollRange() + appBarLayout.getTopInset();
                setHeaderOffset(coordinatorLayout, child, getCurrentOffset() - dy, newOffset, 0);
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // Already handled and set in OnInterceptTouchEvent
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    // Units of 1000 give the velocity in pixels per second, the unit the
                    // scroller's fling expects.
                    velocityTracker.computeCurrentVelocity(1000);
                    float yvel = velocityTracker.getYVelocity(activePointerId);
                    AppBarLayout appBarLayout = (AppBarLayout) child;
                    int range = -appBarLayout.getTotalScrollRange();
                    // Any earlier fling step is removed before a new fling starts, so two
                    // runnables never drive the scroller together.
                    if (flingRunnable != null) {
                        child.removeCallbacks(flingRunnable);
                        flingRunnable = null;
                    }
                    if (scroller == null) {
                        scroller = new OverScroller(child.getContext());
                    }
                    // Flings vertically from the current offset between the negated total scroll
                    // range and 0; the horizontal start, velocity and limits are all zero.
                    scroller.fling(0, getTopAndBottomOffset(), 0, Math.round(yvel), 0, 0, range, 0);
                    // If the fling still has distance to cover, a kind-0 MultiTaskRunnable
                    // advances it on each animation frame; otherwise the header is settled right
                    // away.
                    if (scroller.computeScrollOffset()) {
                        flingRunnable = new MultiTaskRunnable(this, coordinatorLayout, 0, child);
                        ViewCompat.postOnAnimation(child, flingRunnable);
                    } else {
                        ((AppBarLayout.BaseBehavior)this).g(coordinatorLayout, appBarLayout);
                        // Lift state is recomputed only for bars that lift on scroll.
                        if (appBarLayout.isLiftOnScroll()) {
                            appBarLayout.setLiftedState(appBarLayout.shouldLift(AppBarLayout.BaseBehavior.e(coordinatorLayout)), !appBarLayout.i);
                        }
                    }
                    // Falls through to ACTION_CANCEL so the drag state and the tracker are reset
                    // after a release as well.
                    handled = true;
                }
                // fall-through
            }
            case MotionEvent.ACTION_CANCEL: {
                isDragging = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int pointerIndex = ev.getActionIndex();
                // The other of the first two pointers becomes the active one, so a drag survives
                // lifting one finger; with three or more pointers only index 0 or 1 is ever
                // chosen.
                if (pointerIndex == 0) {
                    pointerIndex = 1;
                } else {
                    pointerIndex = 0;
                }
                activePointerId = ev.getPointerId(pointerIndex);
                // Adding 0.5 before the int cast rounds the position to the nearest pixel.
                lastTouchY = (int) (ev.getY(pointerIndex) + 0.5f);
                // fall-through
            }
            default:
                break;
        }

        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        // The gesture stays consumed while dragging, or on a release that found a tracker.
        return isDragging || handled;
    }
}
