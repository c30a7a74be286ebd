/*
 * Holds the Gson-parsed reply to collecting an ambassador reward, which counts as empty while its
 * id is -1 or below.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class AmbassadorCollectRewardData : JsonData()
{
    @SerializedName("id") var id: Long = -1

    @SerializedName("host_message") var hostMessage: String = ""

    override fun isEmpty() : Boolean = id <= -1
}
