/*
 * Holds a prompt version and the questions with their answers. createFromData builds it from
 * response data and starts every answer at null. setAnswer and clearAllAnswers change the shared
 * answer objects in place and never replace the list, so anything holding this instance sees the
 * changes.
 */
package com.syrino.android.features.aboutmegenerator.data

import com.syrino.android.extensions.empty
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeQuestionsData
import java.io.Serializable

class AboutMeQuestions(
    val promptVersion: String = String.empty(),
    val questions: List<AboutMeQuestionAndAnswer> = emptyList(),
) : Serializable {
    companion object {
        fun createFromData(data: AboutMeQuestionsData): AboutMeQuestions {
            return AboutMeQuestions(
                promptVersion = data.promptVersion,
                questions = data.questions.map { (questionId, questionText) ->
                    AboutMeQuestionAndAnswer(
                        questionId = questionId,
                        questionText = questionText,
                        answer = null
                    )
                }
            )
        }
    }

    /**
     * Only the first question with a matching id is updated, and an unknown id is ignored without
     * error.
     */
    fun setAnswer(questionId: String, answer: String) {
        questions.find { it.questionId == questionId }?.answer = answer
    }

    fun clearAllAnswers() {
        questions.forEach { it.answer = null }
    }
}
