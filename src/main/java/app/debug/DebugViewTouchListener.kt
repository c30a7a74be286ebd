package app.debug

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.syrino.android.features.debug.DebugHelper

/**
 * Touch listener picked by kind: 0 is the debug text view, which a tap hides; the other kinds
 * (2 the cheer pager, 3 a horizontal card list) sit inside a vertical scroller and keep it from
 * taking over a gesture they started, without consuming the touch.
 */
class DebugViewTouchListener(
    val target: Any,
    // Selects which view this listener serves
    val kind: Int
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    DebugHelper.toggleDebugView(false)
                }
                // Consumes every touch, so the view gets no click of its own; it hides on release
                // only.
                return true
            }
            else -> {
                // Down and move keep the parent from intercepting; up and cancel hand the gesture
                // back so the next scroll works.
                val gestureRunning = event.actionMasked != MotionEvent.ACTION_UP &&
                    event.actionMasked != MotionEvent.ACTION_CANCEL
                view.parent?.requestDisallowInterceptTouchEvent(gestureRunning)
                // Returning false leaves the touch to the view itself.
                return false
            }
        }
    }
}
