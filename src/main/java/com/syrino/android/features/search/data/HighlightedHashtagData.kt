/*
 * Gson fills text and position from the JSON keys of the same names, otherwise they stay blank and
 * -1.
 */
package com.syrino.android.features.search.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

class HighlightedHashtagData: JsonData() {
    @SerializedName("text")
    @JvmField
    val text: String = ""

    @SerializedName("position")
    @JvmField
    val position: Int = -1

    /**
     * Only the text counts here, so a blank text with position 3 is still empty.
     */
    override fun isEmpty(): Boolean {
        return text.isBlank()
    }
}
