/*
 * Holds the Chime media placement and region sent for a broadcast. The mediaPlacement getter
 * copies five of the placement URLs into a new SDK MediaPlacement on each read and leaves the
 * screen URLs out.
 */
package com.syrino.android.features.live.data

import com.amazonaws.services.chime.sdk.meetings.session.MediaPlacement
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

class ChimeSdkData : JsonData()
{
    /* Properties */
    @JvmField @SerializedName("media_placement") var mediaPlacementData : MediaPlacementData = MediaPlacementData()
    /**
     * A blank region alone makes isEmpty true, even when the URLs are set.
     */
    @JvmField @SerializedName("media_region")    var mediaRegion        : String               = ""

    /* Getters & Setters */
    val mediaPlacement: MediaPlacement
        get() = MediaPlacement(
            mediaPlacementData.audioFallbackUrl,
            mediaPlacementData.audioHostUrl,
            mediaPlacementData.signalingUrl,
            mediaPlacementData.turnControlUrl,
            mediaPlacementData.eventIngestionUrl
        )

    /* JsonData Overrides */
    override fun isEmpty(): Boolean = mediaRegion.isBlank()
}
