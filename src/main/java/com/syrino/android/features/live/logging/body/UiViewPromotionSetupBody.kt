/*
 * Adds no fields, so sending it records ui_view_promotion_setup together with the event timestamp
 * set by the sender.
 */
package com.syrino.android.features.live.logging.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.live.logging.LivestreamLogName

class UiViewPromotionSetupBody : BaseLivestreamLogBody() {
    @SerializedName("name")
    override val name: String = LivestreamLogName.UI_VIEW_PROMOTION_SETUP.value
}
