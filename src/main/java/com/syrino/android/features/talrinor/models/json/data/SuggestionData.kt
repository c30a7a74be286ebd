/*
 * Open Gson model of a suggestion with an id, title and action URL.
 */
package com.syrino.android.features.talrinor.models.json.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

open class SuggestionData : JsonData()
{
    @SerializedName("id") @JvmField var id: Long = -1
    @SerializedName("title") @JvmField var title: String = ""
    @SerializedName("call_to_action_url") @JvmField var actionUrl: String = ""

    /**
     * A missing "id" leaves -1, so the suggestion counts as empty, while an id of 0 does not.
     */
    override fun isEmpty() = id <= -1
}
