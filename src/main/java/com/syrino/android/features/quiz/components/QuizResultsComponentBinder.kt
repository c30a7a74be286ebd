/*
 * Adapter binder that turns each QuizQuestionAnswers item into a QuizResultsItemComponent. It
 * reads the attempt's total and the show-correct-answer flag from the composite's model at bind
 * time.
 */
package com.syrino.android.features.quiz.components

import com.syrino.android.features.quiz.data.QuizQuestionAnswers
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Draws each answered question of a quiz attempt as a results row of [composite].
 */
class QuizResultsComponentBinder(private val composite: QuizResultsComposite) : ComponentBinder<QuizQuestionAnswers> {

    /**
     * Accepts every item, whatever its content.
     */
    override fun canBind(data: QuizQuestionAnswers): Boolean = true

    override fun createComponent(): BaseComponent<*, *> = QuizResultsItemComponent(QuizResultsItemModel())

    override fun populateComponent(component: BaseComponent<*, *>, data: QuizQuestionAnswers) {
        // The composite's model is read on each bind, so rows bound after the model changes pick
        // up the new total and flag.
        val results = composite.model
        (component as QuizResultsItemComponent).model.updateFromData(data, results.total, results.shouldShowCorrectAnswer)
        component.renderAndPopulate()
    }
}
