/*
 * Adds no fields of its own, so the fixed name promotion_setup_permissions_granted is what
 * identifies this event.
 */
package com.syrino.android.features.live.logging.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.live.logging.LivestreamLogName

class UiInteractionSetupPermissionsGrantedBody : BaseLivestreamLogBody() {
    @SerializedName("name")
    override val name: String = LivestreamLogName.PROMOTION_SETUP_PERMISSIONS_GRANTED.value
}
