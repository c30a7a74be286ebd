/*
 * Wraps realtime ActivityOnPostData so it can be handled as an Event.
 */
package com.syrino.android.features.content.posts.events

import com.syrino.android.app.events.Event
import com.syrino.android.app.realtime.data.ActivityOnPostData

data class ActivityOnPostEvent(val data: ActivityOnPostData) : Event
