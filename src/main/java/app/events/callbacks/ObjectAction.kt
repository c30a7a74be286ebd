/*
 * Serializable MNAction over an untyped target, where the branch number decides both the target's
 * expected type and the work done. It hides an IconWithTextView spinner, refreshes an
 * EventInfoComposite, forwards to a DialogAction or another ObjectAction, or submits a quiz
 * attempt, and any other branch idles a poll and closes the loading dialog. A target of the wrong
 * type for its branch throws ClassCastException.
 */
package app.events.callbacks

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.components.polls.PollComposite
import com.syrino.android.features.feed.components.polls.PollModel
import com.syrino.android.features.quiz.screens.QuizAttemptSubmitter
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.views.IconWithTextView
import composer.DialogAction
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable

class ObjectAction constructor(val target: Any, val branch: Int) : MNAction, Serializable {
    @Throws(Throwable::class)
    override fun runThrows() {
        when (branch) {
            0 -> (target as ViewComponent<*>).getWrappedView<IconWithTextView>().hideSpinner()
            1 -> {
                val composite = target as EventInfoComposite
                composite.model.signalStateChanged()
                composite.onPopulateView()
            }
            2 -> (target as DialogAction).run()
            3 -> (target as ObjectAction).run()
            4 -> {
                val fragment = target as QuizFragment
                Timber.d("Quiz Finished!")
                // The next button is marked busy before the submitter coroutine starts on the
                // fragment's lifecycle scope, which cancels it if that lifecycle is destroyed.
                fragment.nextButton.model.markBusy()
                fragment.lifecycleScope.launch(block = QuizAttemptSubmitter(fragment, null))
            }
            else -> {
                val comp = target as PollComposite<*, *, *>
                (comp.pollComponent.model as PollModel<*>).markIdle()
                LoadingDialog.close()
            }
        }
    }
}
