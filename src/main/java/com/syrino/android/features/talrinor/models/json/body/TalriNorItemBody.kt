/*
 * Builds the Gson request body that reports one item's completed state, copying the item's id and
 * type into the serialized fields.
 */
package com.syrino.android.features.talrinor.models.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.talrinor.models.data.TalriNorItem

class TalriNorItemBody
{
    @SerializedName("targetable_type") private var targetableType: String? = null
    @SerializedName("completed") private var completed: Boolean? = null
    // Stays -1 only if create is bypassed, because create always overwrites it with item.dataId.
    @SerializedName("targetable_id") private var targetableId: Long = -1

    companion object {
        @JvmStatic
        fun create(item: TalriNorItem, completed: Boolean): TalriNorItemBody {
            val body = TalriNorItemBody()

            body.targetableId = item.dataId
            body.targetableType = item.dataType
            body.completed = completed

            return body
        }
    }
}
