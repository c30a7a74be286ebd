/*
 * Event handler that refreshes the model's course item card through the given fragment when a
 * QuizUpdatedEvent's quizId equals that card's postId; other events and updates for other quizzes
 * are ignored.
 */
package app.coursework

import com.syrino.android.app.events.Event
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.features.quiz.realtime.QuizUpdatedEvent
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.fragments.MBFragment

class QuizUpdateCollector(
    private val composite: CourseworkComposite,
    private val fragment: MBFragment
): suspend (Event) -> Unit {
    /**
     * The model is cast to CourseworkCompositeModel, which throws if the composite holds another
     * model type.
     */
    override suspend fun invoke(event: Event) {
        when(event) {
            is QuizUpdatedEvent -> if(event.quizId == (composite.model as CourseworkCompositeModel).courseItemCard.postId) (composite.model as CourseworkCompositeModel).courseItemCard.refresh(
                fragment,
                RxUtil.emptyAction,
                RxUtil.getEmptyConsumer()
            )
        }
    }
}
