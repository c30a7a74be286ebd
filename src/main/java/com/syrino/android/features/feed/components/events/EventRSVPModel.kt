/*
 * Captures an event's RSVP state for EventRSVPComponent: the yes, maybe and no counts, the user's
 * saved response, and whether the going and maybe options should be dimmed. These values can only
 * change through updateFromModel, which overwrites all five from the card's event each time.
 * createFromModel runs that update on a fresh instance.
 */
package com.syrino.android.features.feed.components.events

import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class EventRSVPModel: BaseComponentModel<EventRSVPModel>()
{
    companion object
    {
        fun createFromModel(model: EventCard): EventRSVPModel =
            EventRSVPModel().updateFromModel(model)
    }

    var goingCount: Int = 0
        private set
    var maybeCount: Int = 0
        private set
    var noCount: Int = 0
        private set

    var savedResponse: RsvpResponse = RsvpResponse.NONE
        private set
    var shouldDimGoingMaybeOptions: Boolean = false
        private set

    fun updateFromModel(model: EventCard): EventRSVPModel = apply {
        goingCount = model.event.yesCount
        maybeCount = model.event.maybeCount
        noCount = model.event.noCount
        savedResponse = model.event.response
        shouldDimGoingMaybeOptions = !model.event.canUserRsvp
    }
}
