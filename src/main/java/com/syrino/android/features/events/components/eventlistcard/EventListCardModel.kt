/*
 * Holds the EventCard for one event list card and relays that card's more-menu click to an
 * optional listener.
 */
package com.syrino.android.features.events.components.eventlistcard

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class EventListCardModel(var eventModel: EventCard) : BaseComponentModel<EventListCardModel>() {

    var onMoreMenuClickListener: MNConsumer<EventListCardModel>? = null

    fun signalMoreMenuClick() {
        // The listener receives this model, so it can tell which card's eventModel was clicked.
        MNCallback.safeInvoke(onMoreMenuClickListener, this)
    }
}
