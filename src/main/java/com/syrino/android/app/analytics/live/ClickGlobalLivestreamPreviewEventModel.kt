/*
 * Logs a click on a global livestream preview as a click on a SPACE object, keyed by the livespace
 * id as text, and adds the current network id to the log body.
 */
package com.syrino.android.app.analytics.live

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.models.spaces.api.Network

class ClickGlobalLivestreamPreviewEventModel(
    livespaceId: Long,
    clickEvent: ClickEvent
) : ClickAnalyticsEventModel(
    clickEvent = clickEvent,
    objectType = ObjectType.SPACE,
    objectId = livespaceId.toString(),
) {
    override val eventLogBody: EventLogBody
        get() {
            return super.eventLogBody.apply {
                // The getter runs on each read of eventLogBody, so the id comes from the network
                // current when the body is built; if event, properties or propertiesObject is
                // null, nothing is set.
                event?.properties?.propertiesObject?.networkId = Network.current().id
            }
        }
}
