/*
 * Pairs one question with its answer, which can be changed later.
 */
package com.syrino.android.features.aboutmegenerator.data

data class AboutMeQuestionAndAnswer(
    val questionId: String,
    val questionText: String,
    var answer: String? = null
) : java.io.Serializable
