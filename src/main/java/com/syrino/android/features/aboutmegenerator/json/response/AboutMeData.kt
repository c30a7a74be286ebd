/*
 * Holds the generated text and interaction id that Gson parses from a response.
 */
package com.syrino.android.features.aboutmegenerator.json.response

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

@StabilityInferred(parameters = 0)
class AboutMeData : JsonData() {
    @SerializedName("text")
    var text: String = ""

    @SerializedName("interaction_id")
    var interactionId: Long = -1L

    /**
     * Counts as empty when the text is blank, whatever interactionId holds.
     */
    override fun isEmpty(): Boolean = text.isBlank()
}
