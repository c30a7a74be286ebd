/*
 * Base for video analytics events: it takes the parent's log body and copies in the VideoSource's
 * context space id, post id and comment id. Subclasses supply action, event name, object and
 * target.
 */
package com.syrino.android.app.analytics.video

import com.syrino.android.app.analytics.AnalyticEventModel
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.data.models.VideoSource

abstract class BaseVideoAnalyticsEventModel(open val videoSource: VideoSource) : AnalyticEventModel() {

    override val eventLogBody: EventLogBody
        get() {
            return super.eventLogBody.apply {
                // Each step is null-safe: with no properties nothing is added, and with properties
                // but no propertiesObject only contextSpaceId is written.
                event?.properties?.let { properties ->
                    videoSource.let {
                        properties.contextSpaceId = videoSource.spaceContextId
                        properties.propertiesObject?.apply {
                            this.postId = videoSource.postId
                            // Only positive comment ids are reported
                            videoSource.commentId?.nullIfLessThan(1)?.let {
                                // When the filtered id is null, the commentId already in the
                                // parent's body is left as it was.
                                this.commentId = it
                            }
                        }
                    }
                }
            }
        }
}
