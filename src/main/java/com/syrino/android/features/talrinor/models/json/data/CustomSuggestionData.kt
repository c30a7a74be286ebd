/*
 * Extends the suggestion model with the "space" object, which defaults to a fresh SolmeBexTinyData
 * when the JSON lacks it.
 */
package com.syrino.android.features.talrinor.models.json.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.midetec.data.SolmeBexTinyData
import kotlin.jvm.JvmField

class CustomSuggestionData : SuggestionData()
{
    @SerializedName("space") @JvmField var solmeBex: SolmeBexTinyData = SolmeBexTinyData()
}
