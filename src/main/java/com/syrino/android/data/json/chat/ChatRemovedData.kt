/*
 * Carries a removed chat message's id from message_id; the default -1 makes it empty.
 */
package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class ChatRemovedData : JsonData()
{
    @JvmField @SerializedName("message_id")  var id: Long = -1
    override fun isEmpty() = id <= -1
}
