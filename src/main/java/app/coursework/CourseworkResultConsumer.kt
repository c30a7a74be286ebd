/*
 * Handles data passed to coursework callbacks on a CourseworkComposite; the integer mode given at
 * construction picks the step and the type data must have. Modes 0, 6 and any unlisted value open
 * a QuizFragment for the course item card. Mode 3 asks first in a dialog and opens the quiz only
 * through CourseworkAction mode 6. Mode 2 starts navigation to the next post, with
 * CourseworkAction mode 7 and this class's mode 4 as callbacks, and both return the navigation
 * card to idle. Mode 1 updates post completion with CourseworkAction modes 4 and 5 as callbacks.
 */
package app.coursework

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

class CourseworkResultConsumer(
    private val composite: CourseworkComposite,
    private val mode : Int
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(data: Any) {
        when (mode) {
            // Expects a CommandError; after logging and showing it, the navigation card that mode
            // 2 set busy is made idle again.
            4 -> {
                val commandError = data as CommandError
                Timber.e("Failed to navigate to Coursework: %s", commandError.message)
                DialogUtil.showError(commandError)
                composite.postNavigationCard.model.markIdle()
                composite.postNavigationCard.model.markDirty()
            }
            2 -> {
                // The card stays busy until one of the two callbacks below marks it idle.
                composite.postNavigationCard.model.markBusy()
                (composite.model as CourseworkCompositeModel).course
                    .handleCourseworkNavigation(
                        composite.model.nextPost.id,
                        composite.model.nextPost.promptType,
                        CourseworkAction(composite, 7),
                        MNConsumer<CommandError> { CourseworkResultConsumer(composite, 4).accept(it) }
                    )
            }
            // data must be an ActionCardModel or the cast throws; the quiz is opened from the
            // model's course item card.
            0 -> (data as ActionCardModel).run { QuizFragment.create(composite.model.courseItemCard).show() }
            1 -> composite
                .model
                .updatePostCompletionStatus(
                    FragmentNavigator.getSubscriptionHandler(),
                    true,
                    CourseworkAction(composite, 4),
                    CourseworkAction(composite, 5)
                )
            3 -> {
                (data as ActionCardModel).run {
                    // The title uses the model's siloName and the subtitle uses the space's
                    // hostSiloName. Keep editing does nothing, while discard runs CourseworkAction
                    // mode 6 at once, which opens the QuizFragment.
                    SmallDialogBuilder()
                        .withTitle(MNString.fromStringRes(R.string.coursework_retake_title, composite.model.siloName))
                        .withSubtitle(MNString.fromStringRes(R.string.coursework_retake_message, composite.model.space.hostSiloName))
                        .withGutters(
                            ActionWithTitle(R.string.action_keep_editing) { },
                            ActionWithTitle(R.string.action_discard) {
                                CourseworkAction(composite, 6).runThrows()
                            }
                        )
                        .show()
                }
            }
            6 -> (data as ActionCardModel).run { QuizFragment.create(composite.model.courseItemCard).show() }
            else -> (data as ActionCardModel).run { QuizFragment.create(composite.model.courseItemCard).show() }
        }
    }
}
