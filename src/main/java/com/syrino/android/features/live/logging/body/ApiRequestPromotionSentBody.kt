/*
 * Log body sent under the name api_request_promotion_sent, adding an attendee_id field that stays
 * -1 unless the caller assigns it.
 */
package com.syrino.android.features.live.logging.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.live.logging.LivestreamLogName

class ApiRequestPromotionSentBody : BaseLivestreamLogBody() {
    @SerializedName("name")
    override val name: String = LivestreamLogName.API_REQUEST_PROMOTION_SENT.value

    /**
     * The attendee ID from the live service
     */
    @SerializedName("attendee_id")
    var attendeeId: Long = -1
}
