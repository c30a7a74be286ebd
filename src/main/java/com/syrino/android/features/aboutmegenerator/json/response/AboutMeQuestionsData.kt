/*
 * Gson-mapped response that carries a prompt version and a map of questions.
 */
package com.syrino.android.features.aboutmegenerator.json.response

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.extensions.empty

@StabilityInferred(parameters = 0)
data class AboutMeQuestionsData(
    @SerializedName("prompt_version")
    var promptVersion: String = String.empty(),
    @SerializedName("questions")
    var questions: HashMap<String, String> = hashMapOf()
) : JsonData() {

    /**
     * Empty if the version is blank or no questions arrived, so both must be present.
     */
    override fun isEmpty(): Boolean = promptVersion.isBlank() || questions.isEmpty()
}
