package com.syrino.android.app.network

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * The API's answer to a conversation starter request: the suggested opening message.
 */
class ConversationStarterData : JsonData()
{
    @SerializedName("message")
    var message: String = DEFAULT_STRING

    /**
     * A response counts as empty exactly when it has no message, since the message is its only
     * field.
     */
    override fun isEmpty(): Boolean = message.isEmpty()
}
