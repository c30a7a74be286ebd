/*
 * A plain-text chat answer that Gson maps, with its interaction id. It reads as empty when the
 * text is blank or whitespace only.
 */
package com.syrino.android.features.ai.json.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class AiChatTextData : JsonData() {
    @SerializedName("text") var text: String = ""
    @SerializedName("interaction_id") var interactionId: Long = -1

    override fun isEmpty(): Boolean {
        return text.isBlank()
    }
}
