/*
 * Returns a new MotionEvent obtained as a copy of the given event.
 */
package app.motion

import android.view.MotionEvent

internal object MotionEventCopier : (MotionEvent) -> MotionEvent {
  override fun invoke(event: MotionEvent): MotionEvent {
    return MotionEvent.obtain(event)
  }
}
