/*
 * Runs one coursework UI step on a CourseworkComposite, chosen by the integer mode given at
 * construction, so a step can be passed around as a serializable MNAction. Some modes chain
 * further instances: mode 4 schedules mode 8 after 1000 ms, and mode 9 updates completion status
 * with modes 0 and 1 as its two callbacks. Modes 1, 3, 5 and any unlisted value show the error
 * card.
 */
package app.coursework

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.features.quiz.screens.QuizFragment
import java.io.Serializable

class CourseworkAction(
    private val composite : CourseworkComposite,
    private val mode : Int
) : MNAction, Serializable {
    override fun runThrows() {
        when(mode) {
            6 -> QuizFragment.create(composite.model.courseItemCard).show()
            5 -> composite.showErrorCard()
            // Leaves the primary action card idle, disabled and showing a check icon, then after
            // 1000 ms mode 8 sets shouldFetchNextLesson and marks the model dirty.
            4 -> {
                val model = composite.primaryActionCard.model
                model.markIdle()
                model.buttonImage = R.drawable.ic_check_success
                model.markDisabled()
                model.markDirty()
                composite.runAfterDelay(1000, CourseworkAction(composite, 8))
            }
            // Does what mode 8 does, but casts the model to CourseworkCompositeModel first, so
            // another model type throws here.
            12 -> (composite.model as CourseworkCompositeModel).run {
                shouldFetchNextLesson = true
                markDirty()
            }
            8 -> {
                composite.model.shouldFetchNextLesson = true
                composite.model.markDirty()
            }
            1 -> composite.showErrorCard()
            2 -> composite.model.markDirty()
            3 -> composite.showErrorCard()
            9 -> composite.model.updatePostCompletionStatus(
                FragmentNavigator.getSubscriptionHandler(),
                true,
                CourseworkAction(composite, 0),
                CourseworkAction(composite, 1)
            )
            // Returns the model to idle before populateCards rebuilds the cards.
            10 -> {
                composite.model.markIdle()
                composite.populateCards()
            }
            7 -> {
                composite.postNavigationCard.model.markIdle()
                composite.postNavigationCard.model.markDirty()
            }
            0 -> composite.model.markDirty()
            else -> composite.showErrorCard()
        }
    }
}
