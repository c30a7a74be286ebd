package course.progress

import com.syrino.android.features.course.data.TocProgressResetEvent
import com.syrino.android.features.course.realtime.TocProgressResetActivityEvent

/**
 * Sends a new [TocProgressResetEvent] for the given event's space on this activity event's bus.
 */
suspend fun TocProgressResetActivityEvent.SendTocProgressReset(
    event: TocProgressResetEvent
) {
    // Only the space id is carried over; the outgoing event is a fresh object, not the one
    // received.
    bus.send(TocProgressResetEvent(event.spaceId))
}
