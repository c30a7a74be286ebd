package com.syrino.android.features.feed.components.events

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.EventCard

/**
 * Model of an event's feed card; [onWebViewWindowLoaded] runs once the event's description page
 * has loaded in detail mode.
 */
class EventCompositeModel : PostCardCompositeModel<EventCompositeModel, EventCard>() {
    /**
     * A plain mutable slot; nothing in this class runs it.
     */
    var onWebViewWindowLoaded: MNAction? = null
}
