/*
 * Lists the Chime media placement URLs for a broadcast, each defaulting to an empty string.
 * ChimeSdkData turns five of them into the SDK's MediaPlacement.
 */
package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

class MediaPlacementData : JsonData()
{
    /* Properties */
    @JvmField @SerializedName("audio_host_url")        var audioHostUrl       : String = ""
    /**
     * Only audioHostUrl, above, decides isEmpty.
     */
    @JvmField @SerializedName("audio_fallback_url")    var audioFallbackUrl   : String = ""
    /**
     * The three screen URLs are read from JSON but not passed on by ChimeSdkData.mediaPlacement.
     */
    @JvmField @SerializedName("screen_data_url")       var screenDataUrl      : String = ""
    @JvmField @SerializedName("screen_sharing_url")    var screenSharingUrl   : String = ""
    @JvmField @SerializedName("screen_viewing_url")    var screenViewingUrl   : String = ""
    @JvmField @SerializedName("signaling_url")         var signalingUrl       : String = ""
    @JvmField @SerializedName("turn_control_url")      var turnControlUrl     : String = ""
    @JvmField @SerializedName("event_ingestion_url")   var eventIngestionUrl  : String = ""

    /* JsonData Overrides */
    override fun isEmpty(): Boolean = audioHostUrl.isBlank()
}
