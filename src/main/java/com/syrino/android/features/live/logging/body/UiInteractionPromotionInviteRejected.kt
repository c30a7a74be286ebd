/*
 * Adds no fields of its own, so the fixed name ui_interaction_promotion_invite_rejected is what
 * identifies this event.
 */
package com.syrino.android.features.live.logging.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.live.logging.LivestreamLogName

class UiInteractionPromotionInviteRejected : BaseLivestreamLogBody() {
    @SerializedName("name")
    override val name: String = LivestreamLogName.UI_INTERACTION_PROMOTION_INVITE_REJECTED.value
}
