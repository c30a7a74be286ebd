/*
 * Wraps FeedUpdateData so a post update can be handled as an Event.
 */
package com.syrino.android.features.content.posts.events

import com.syrino.android.app.events.Event
import com.syrino.android.data.json.FeedUpdateData

data class PostUpdatedEvent(val feedData: FeedUpdateData) : Event
