/*
 * Handles the "new_coursework" realtime event by turning its JSON payload into
 * NewCourseworkEventData. When the event's space is in context, it flags new coursework on that
 * space's course feature, starts a supplemental course data fetch and sends a local broadcast. For
 * any other space, it only updates the stored indicator through the repository.
 */
package com.syrino.android.features.indicators.presenters.network.pusher.events

import android.os.Bundle
import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.withSpaceId
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.indicators.data.NewCourseworkEventData
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.presenters.utils.JsonConverter
import kotlinx.coroutines.CoroutineScope

class CoursesPusherEventListener(
  val eventBus: Message.Bus<Event>,
  val scope: CoroutineScope,
  private val repository: IndicatorsRepository
) : RealtimeEvent() {
  /**
   * parseAndProcess acts only on this one event name and ignores any other.
   */
  override val events = arrayOf("new_coursework")

  override fun parseAndProcess(eventName: String, json: String) {
    if (eventName == "new_coursework") {
      // A payload that fails to deserialize to a non-null value is dropped, with nothing updated.
      val event: NewCourseworkEventData = JsonConverter.deserializeCourseWorkData(json)  ?: return

      // Refresh the course data of the space in context
      if (SpaceContext.isSpaceInContext(event.spaceId)) {
        // The flag is set only for spaces that have a course, but the fetch below runs either way.
        if (SolmeBex.get(event.spaceId).hasCourse) {
          SolmeBex.get(event.spaceId).courseFeature.setHasNewCoursework(true)
        }
        SolmeBex.get(event.spaceId).courseFeature.fetchSupplementalCourseData(
          MBApplication.mainActivity,
          {
          },
          { response ->
          })

        BroadcastUtil.sendLocalBroadcast("event:data:coursework_activity", Bundle().withSpaceId(event.spaceId))
      } else {
        // No fetch or broadcast happens here, so the indicator is the only trace of the event for
        // a space outside the context.
        repository.updateNewCourseworkIndicator(
          event.spaceId,
          true,
        )
      }
    }
  }
}
