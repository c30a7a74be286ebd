/*
 * Hands both feed-update and feed-seen events to Feed.realtimeFeedUpdate once the application is
 * ready.
 */
package com.syrino.android.app.realtime.events

import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.constants.PusherEventName
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.presenters.utils.JsonConverter

/**
 * New activity in a feed and feeds seen elsewhere, handed to [Feed].
 */
class FeedActivityEvent : RealtimeEvent() {

    override val events: Array<String>
        get() = arrayOf(PusherEventName.FEED_UPDATE, PusherEventName.FEED_SEEN)

    override fun parseAndProcess(eventName: String, json: String) {
        if (!isApplicationReady) {
            return
        }
        // Both event names share one payload parser, and eventName is passed along unchanged,
        // which leaves Feed to tell the two apart.
        Feed.realtimeFeedUpdate(JsonConverter.deserializeFeedUpdateData(json), eventName)
    }
}
