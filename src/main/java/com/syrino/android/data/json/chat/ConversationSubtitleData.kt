/*
 * Holds a conversation's subtitle text; blank or whitespace-only text counts as empty.
 */
package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class ConversationSubtitleData : JsonData()
{
    @JvmField @SerializedName("text") var text: String = ""

    override fun isEmpty() = text.isBlank()
}
