/*
 * Builds the Gson request body from AboutMeQuestions. The prompt version is copied as is, and the
 * answers become a map from question id to answer text under the names that SerializedName sets.
 */
package com.syrino.android.features.aboutmegenerator.json.request

import com.google.gson.annotations.SerializedName
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions

data class AboutMeBody(
    @SerializedName("prompt_version") var promptVersion: String? = null,
    @SerializedName("answers") var answers: Map<String, String>? = null
) {
    companion object {
        fun createFromQuestions(payload: AboutMeQuestions): AboutMeBody {
            return AboutMeBody(
                promptVersion = payload.promptVersion,
                answers = payload.questions
                    .filter { it.answer.isNotBlankOrNull() }
                    .associate { it.questionId to it.answer.orEmpty() }
            )
        }
    }
}
