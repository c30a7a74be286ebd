/*
 * Pairs an integer answer with the question it belongs to.
 */
package com.syrino.android.features.quiz.data

data class QuizQuestionAnswers(
    val answer: Int,
    val question: QuizQuestion
)
