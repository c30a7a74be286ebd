/*
 * Holds the display data for a single quiz result row; updateFromData copies one
 * QuizQuestionAnswers entry into it, and QuizResultsItemComponent reads these fields when
 * populating.
 */
package com.syrino.android.features.quiz.components

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.extensions.empty
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.quiz.data.QuizQuestionAnswers
import com.syrino.android.ui.components.todo.base.BaseComponentModel

@StabilityInferred(parameters = 0)
class QuizResultsItemModel: BaseComponentModel<QuizResultsItemModel>() {

  /**
   * Stays null when the question has no correct choice; the row then renders as incorrect.
   */
  var correctChoice: Int? = null
  var selectedChoice: Int = 0
  var position: Int = 0
  var total: Int = 0
  var correctChoiceTitle: String = String.empty
  var title: String = String.empty
  var attachment: BaseAttachment = EmptyAttachment()
  var choices: List<String> = emptyList()

  var showCorrectAnswer = true

  fun updateFromData(
    quizAnswer: QuizQuestionAnswers,
    quizSize: Int,
    shouldShowCorrectAnswer : Boolean
  ) {
    attachment         = quizAnswer.question.attachment
    title              = quizAnswer.question.title
    correctChoice      = quizAnswer.question.correctChoice
    // Looked up by index with getOrNull: choices [A, B, C] with correctChoice 1 give B, while null
    // or an out-of-range index such as 5 gives an empty string.
    correctChoiceTitle = correctChoice?.let { idx -> quizAnswer.question.choices.getOrNull(idx) }
      ?: String.empty
    selectedChoice     = quizAnswer.answer
    choices            = quizAnswer.question.choices
    // Adding 1 turns the zero-based positionIndex into the 1-based number shown in "x of y".
    position           = quizAnswer.question.positionIndex + 1
    total              = quizSize
    showCorrectAnswer  = shouldShowCorrectAnswer
  }
}
