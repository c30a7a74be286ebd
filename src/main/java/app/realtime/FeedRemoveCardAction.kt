/*
 * Removes the feed card for the update's postId, and for the event types "event" and "event_page"
 * also tells the post activity event that the given activity was removed.
 */
package app.realtime

import com.syrino.android.app.realtime.events.PostActivityEvent
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.features.feed.models.Feed

class FeedRemoveCardAction(
    private val feedUpdateData: FeedUpdateData,
    private val eventType: String,
    private val event : PostActivityEvent,
    private val activityId: Long)
    : (() -> Unit?) {
    override fun invoke() {
        Feed.removeCardByPostId(feedUpdateData.postId)
        // Any other event type only removes the card.
        when (eventType) {
            "event", "event_page" -> event.onEventRemoved(activityId)
        }
    }
}
