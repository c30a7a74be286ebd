/*
 * Only for PipWindowForceCloseEvent, finishes the activity, then runs the event's onPipClosed;
 * ignores other events.
 */
package com.syrino.android.contexts

import com.syrino.android.app.events.Event
import com.syrino.android.features.live.api.PipWindowForceCloseEvent

class PipForceCloseObserver(
        private val activity: BasePipActivity,
        private val event: Event
) {
    fun invoke() {
        if (event is PipWindowForceCloseEvent) {
            activity.finish()
            event.onPipClosed.invoke()
        }
    }
}
