/*
 * Broadcast record whose SDK data feeds ChimeMeetingData.getMeetingResponse.
 */
package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

open class LiveBroadcastData : JsonData()
{
    /* Properties */
    @JvmField @SerializedName("id")         var id           : Long          = -1
    /**
     * Only a blank externalId makes isEmpty true, so a set id with a blank externalId still counts
     * as empty.
     */
    @JvmField @SerializedName("external_id") var externalId : String        = ""
    @JvmField @SerializedName("client_sdk_data") var chimeSdkData : ChimeSdkData = ChimeSdkData()

    /* JsonData Overrides */
    override fun isEmpty(): Boolean = externalId.isBlank()
}
