/*
 * Acts as a back press when a QuizUpdatedEvent names the quiz on screen, matched by comparing its
 * quizId with the view model's quiz postId; every other event is ignored.
 */
package app.quiz.handlers

import com.syrino.android.app.events.Event
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.quiz.realtime.QuizUpdatedEvent
import com.syrino.android.features.quiz.screens.QuizFragment

class QuizUpdatedEventHandler(
    private val fragment: QuizFragment
) {
    suspend operator fun invoke(event: Event) {
        if (event is QuizUpdatedEvent
            && event.quizId == fragment.viewModel.quizData.postId
        ) {
            FragmentNavigator.handleBackPressed()
        }
    }
}
