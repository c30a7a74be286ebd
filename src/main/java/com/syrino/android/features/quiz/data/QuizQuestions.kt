/*
 * Keeps one process-wide map from id to course card, filled and read by callers. Every session
 * callback clears the map, so cards never last past a session change.
 */
package com.syrino.android.features.quiz.data

import com.syrino.android.data.contracts.SessionModel
import com.syrino.android.features.feed.cards.post.course.CourseItemCard

object QuizQuestions : SessionModel
{
    private val quizCardsById: MutableMap<Long, CourseItemCard> = LinkedHashMap()

    fun addQuizQuestion(id: Long, quizQuestion: CourseItemCard)
    {
        // A repeated id replaces the earlier card but keeps that card's original insertion
        // position.
        quizCardsById[id] = quizQuestion
    }

    fun get(id: Long): CourseItemCard?
    {
        return quizCardsById[id]
    }

    override fun onSessionInitialize()
    {
        quizCardsById.clear()
    }

    override fun onSessionShutdown()
    {
        quizCardsById.clear()
    }

    override fun onSessionTerminate()
    {
        quizCardsById.clear()
    }
}
