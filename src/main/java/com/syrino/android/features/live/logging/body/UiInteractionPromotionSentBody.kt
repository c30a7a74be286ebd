/*
 * Log body named ui_interaction_promotion_sent that records which attendee was invited, where
 * attendeeId is sent as -1 if the caller never sets it.
 */
package com.syrino.android.features.live.logging.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.live.logging.LivestreamLogName

class UiInteractionPromotionSentBody : BaseLivestreamLogBody() {
    @SerializedName("name")
    override val name: String = LivestreamLogName.UI_INTERACTION_PROMOTION_SENT.value

    /**
     * The attendee ID from the live service
     */
    @SerializedName("attendee_id")
    var attendeeId: Long = -1
}
