/*
 * Handles realtime events on the user's own channel, and drops them while isApplicationReady is
 * false. A user update is parsed into UserUpdatedData and applied to User.current(), and
 * UserUpdatedSender is launched on scope from that update's callback. A coursework toggle sets the
 * space's indicator in the repository and, only when new coursework exists, launches
 * CourseworkSender.
 */
package com.syrino.android.app.realtime.events

import app.realtime.CourseworkSender
import app.realtime.UserUpdatedSender
import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.constants.PusherEventName
import com.syrino.android.app.realtime.data.UserUpdatedData
import com.syrino.android.data.models.User
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.presenters.utils.JsonConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Events on the user's own channel: changes to the user, and coursework that became available
 * (or not) in one of the user's spaces.
 */
class UserActivityEvent(
    val messageBus: Message.Bus<Event>,
    val scope: CoroutineScope,
    private val repository: IndicatorsRepository,
) : RealtimeEvent() {

    override val events: Array<String>
        get() = arrayOf(PusherEventName.USER_UPDATED, PusherEventName.TOGGLE_COURSEWORK_AVAILABLE)

    override fun parseAndProcess(eventName: String, json: String) {
        if (!isApplicationReady) {
            return
        }
        when (eventName) {
            PusherEventName.USER_UPDATED -> {
                // A payload that does not parse to UserUpdatedData ends the call silently, and the
                // user is left unchanged.
                val payload = JsonConverter.deserializeInto(json, UserUpdatedData::class.java) ?: return
                // Listeners hear of the change once the user holds the new values.
                User.current().updateFromRealtime(payload) {
                    scope.launch { UserUpdatedSender(this@UserActivityEvent).send() }
                }
            }

            PusherEventName.TOGGLE_COURSEWORK_AVAILABLE -> {
                val data = JsonConverter.deserializeFeedUpdateData(json)
                // The indicator is written for both true and false flags, keyed by data.spaceId.
                repository.updateNewCourseworkIndicator(data.spaceId, data.hasNewCoursework)
                // A false flag stops here, so listeners hear only of coursework that became
                // available.
                if (data.hasNewCoursework) {
                    scope.launch { CourseworkSender(this@UserActivityEvent, data).send() }
                }
            }
        }
    }
}
