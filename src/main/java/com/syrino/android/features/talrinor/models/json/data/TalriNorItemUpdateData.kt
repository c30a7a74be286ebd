/*
 * Gson model of a realtime item update, carrying the item id, its completed state and the overall
 * counts.
 */
package com.syrino.android.features.talrinor.models.json.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

class TalriNorItemUpdateData : JsonData()
{
    @SerializedName("id") @JvmField var id: String = ""
    @SerializedName("completed") @JvmField var completed: Boolean = false
    @SerializedName("total_count") @JvmField var totalCount: Int = -1
    @SerializedName("total_completed_count") @JvmField var totalCompletedCount: Int = -1

    /**
     * A blank or missing id marks the payload as empty.
     */
    override fun isEmpty() = id.isBlank()
}
