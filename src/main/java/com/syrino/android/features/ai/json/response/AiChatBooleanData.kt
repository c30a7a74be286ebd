/*
 * A yes/no chat answer that Gson maps, with its interaction id. isEmpty always returns false, so a
 * false or missing response still counts as data.
 */
package com.syrino.android.features.ai.json.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class AiChatBooleanData : JsonData() {
    @SerializedName("response") var response: Boolean = false
    @SerializedName("interaction_id") var interactionId: Long = -1

    override fun isEmpty(): Boolean {
        return false
    }
}
