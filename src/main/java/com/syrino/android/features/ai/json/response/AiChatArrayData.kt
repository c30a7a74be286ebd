/*
 * Holds the list of chat items that Gson reads from the "items" key; it counts as empty when that
 * list has no entries.
 */
package com.syrino.android.features.ai.json.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class AiChatArrayData : JsonData() {
    @SerializedName("items") var items: ArrayList<AiChatArrayItemData> = arrayListOf()

    override fun isEmpty(): Boolean {
        return items.isEmpty()
    }
}
