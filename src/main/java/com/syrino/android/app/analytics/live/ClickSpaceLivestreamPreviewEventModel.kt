/*
 * Records a click on a space's livestream preview as a SPACE click identified by the livespace id,
 * and stamps the log body with the current network's id.
 */
package com.syrino.android.app.analytics.live

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.models.spaces.api.Network

class ClickSpaceLivestreamPreviewEventModel(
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
                // Network.current() is evaluated each time the body is requested, not at
                // construction; a null anywhere in the safe-call chain leaves networkId unset.
                event?.properties?.propertiesObject?.networkId = Network.current().id
            }
        }
}
