/*
 * Gson list of TalriNorItemData plus a total completed count that stays -1 when the JSON omits it.
 */
package com.syrino.android.features.talrinor.models.json.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.ListData
import kotlin.jvm.JvmField

class TalriNorData : ListData<TalriNorItemData>()
{
    @SerializedName("total_completed_count") @JvmField var totalCompletedCount: Int = -1
}
