/*
 * Builds a share event whose default name joins the action's past tense with the share text, and
 * whose default objectId is that text.
 */
package com.syrino.android.app.analytics

import com.syrino.android.app.analytics.json.body.EventLogBody

open class ShareAnalyticsEventModel(
    shareEvent: ShareEvent,
    override val action: Action = Action.SHARE,
    override val eventName: String = "${action.pastTenseAction} ${shareEvent.shareEventName}",
    override val objectType: ObjectType?,
    override val objectId: String? = shareEvent.shareEventName,
    override val targetType: ObjectType? = null,
    override val targetId: String? = null
) : AnalyticEventModel() {

    var owningSpaceId: Long? = null
    var analyticsChannel: String? = null

    /**
     * Reads both fields each time the body is built, so set them before logging; the null-safe
     * calls skip quietly if event or properties is null.
     */
    override val eventLogBody: EventLogBody get() {
        val body = super.eventLogBody

        body.event?.properties?.owningSpaceId = owningSpaceId
        body.event?.properties?.propertiesObject?.channel = analyticsChannel

        return body
    }
}
