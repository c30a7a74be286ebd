package com.syrino.android.features.quiz.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * One choice of a quiz question as the results show it: its text, whether the member picked it,
 * and whether the member's answer was right.
 */
class QuizAnswerModel : BaseComponentModel<QuizAnswerModel>() {
    var text: MNString = MNString.EMPTY

    var isSelected: Boolean = false

    /**
     * Read only when isSelected is true. For a choice the member did not pick, the row ignores it.
     */
    var isCorrect: Boolean = false
}
