/*
 * Search-result model with an added completed flag that defaults to false when the JSON omits it.
 */
package com.syrino.android.features.talrinor.models.json.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.SearchResultData
import kotlin.jvm.JvmField

class TalriNorItemData : SearchResultData()
{
    @SerializedName("completed") @JvmField var completed: Boolean = false
}
