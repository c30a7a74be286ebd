/*
 * Supplies values for the quiz results screen, chosen by selectId. With 0, 1 or 2 it reads the
 * course, course item or attempt data argument from the fragment, passing an empty default. Any
 * other value builds a results composite from the fragment's attempt data, its course and the
 * post's show-correct-choices flag.
 */
package app.quiz.handlers

import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.components.QuizResultsComposite
import com.syrino.android.features.quiz.components.QuizResultsModel
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.screens.QuizResultsFragment

class QuizResultsArgumentProvider(
    private val fragment: QuizResultsFragment,
    private val selectId: Int
) : () -> Any?{
    override fun invoke(): Any = when(selectId) {
        0 ->  fragment.getArgumentSafe("course", Course.EMPTY as Course<*>)
        1 ->  fragment.getArgumentSafe("course_item", CourseItemCard.empty())
        2 ->  fragment.getArgumentSafe("attempt_data", QuizAttemptData())
        else -> QuizResultsComposite(
                QuizResultsModel.createFromData(
                    fragment.attemptData,
                    fragment.course,
                    fragment.courseItemCard.post.showCorrectChoices
                )
            )

    }
}
