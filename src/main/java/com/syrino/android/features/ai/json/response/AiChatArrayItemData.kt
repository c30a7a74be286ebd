/*
 * A single chat item that Gson maps, with its text plus an interaction index and id; it reads as
 * empty when the text is blank.
 */
package com.syrino.android.features.ai.json.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class AiChatArrayItemData : JsonData() {
    @SerializedName("text")              var text: String = ""
    /**
     * -1 is kept when the JSON has no value for this key.
     */
    @SerializedName("interaction_index") var interactionIndex: Int = -1
    @SerializedName("interaction_id")    var interactionId: Long = -1

    override fun isEmpty(): Boolean {
        return text.isBlank()
    }
}
