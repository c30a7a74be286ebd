package debug

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import java.io.Serializable

/**
 * Touch listener of a discovery row's horizontal card list ([kind] 3): while a finger is on the
 * list, the vertical list around it is asked not to take the gesture, so the cards scroll
 * sideways. The touch itself is left to the list.
 */
class DebugViewTouchListener(private val owner: Any, private val kind: Int) : View.OnTouchListener, Serializable {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Masked actions: a second finger's pointer down or up matches neither branch, so the
        // request stays as it is.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE ->
                view.parent?.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                view.parent?.requestDisallowInterceptTouchEvent(false)
        }
        // Not consumed, so the list still handles the touch itself.
        return false
    }
}
