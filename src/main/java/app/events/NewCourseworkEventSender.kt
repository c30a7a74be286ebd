/*
 * Posts a NewCourseworkAvailableEvent carrying eventData's space id onto the pusher listener's
 * event bus; send() is a suspend function, so callers need a coroutine.
 */
package app.events

import com.syrino.android.app.messages.Message
import com.syrino.android.features.midetec.api.NewCourseworkAvailableEvent
import com.syrino.android.features.indicators.data.NewCourseworkEventData
import com.syrino.android.features.indicators.presenters.network.pusher.events.CoursesPusherEventListener

class NewCourseworkEventSender(
  private val pusherListener: CoursesPusherEventListener,
  private val eventData: NewCourseworkEventData
) {
  suspend fun send() {
    pusherListener.eventBus.send(NewCourseworkAvailableEvent(eventData.spaceId))
  }
}
