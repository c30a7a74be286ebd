package app.coursework

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * The retry kept for the coursework error view: sends the post's completion status again with
 * the same handler and callbacks.
 */
class CourseworkErrorAction(
    private val model: CourseworkCompositeModel,
    private val handler: SubscriptionHandler,
    private val completed: Boolean,
    private val onError: MNAction,
    private val onSuccess: MNAction,
) : MNAction {
    override fun runThrows() {
        // The callbacks go in as onSuccess then onError, the reverse of the constructor's order;
        // keep both in step when either signature changes.
        model.updatePostCompletionStatus(handler, completed, onSuccess, onError)
    }
}
