/*
 * Log body named realtime_promotion_acknowledgment that adds the UUID of the acknowledged realtime
 * message.
 */
package com.syrino.android.features.live.logging.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.live.logging.LivestreamLogName

class RealtimePromotionAcknowledgmentBody : BaseLivestreamLogBody() {
    @SerializedName("name")
    override val name: String = LivestreamLogName.REALTIME_PROMOTION_ACKNOWLEDGMENT.value

    /**
     * This is serialized as an empty string if it is never assigned before sending.
     */
    @SerializedName("realtime_message_uuid")
    var realtimeMessageUuid = ""
}
