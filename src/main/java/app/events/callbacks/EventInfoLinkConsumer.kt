/*
 * Serializable MNConsumer that drives the busy state of a LinkModel on an EventInfoComposite, with
 * the branch number picking the step. Branches 1 and 2 page to the previous or next event
 * instance: they mark the link busy and pass an EventInstanceFetchConsumer for success and a new
 * EventInfoLinkConsumer with branch 4 or 3 for failure. Those error branches show a toast and mark
 * the link idle again.
 */
package app.events.callbacks

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LinkModel
import app.events2.LinkModelMarkIdleAction
import java.io.Serializable

class EventInfoLinkConsumer<T : Any> constructor(val composite: EventInfoComposite, val model: LinkModel, val branch: Int)
    : MNConsumer<T>, Serializable {

    /**
     * Same as the primary constructor with the first two arguments swapped.
     */
    constructor(model: LinkModel, composite: EventInfoComposite, branch: Int) : this(composite, model, branch)

    @Throws(Throwable::class)
    override fun acceptThrows(`object`: T) {
        when (branch) {
            0 -> {
                val unused = `object` as LinkModel
                model.markBusy()
                composite.buildActionWithTitle(LinkModelMarkIdleAction(model, 2)).action.run()
            }
            1 -> {
                val unused = `object` as LinkModel
                // A click on a link that is already busy, or on an event with no previous
                // instance, is ignored, so a second tap during a fetch starts no further fetch.
                if (model.isBusy() || !composite.event.hasPreviousInstance)
                    return
                // The previous link uses spinner alignment style 0 and the next link uses style 2.
                model.setSpinnerAlignmentStyle(0)
                model.markBusy()
                composite.event.fetchPreviousInstance(composite, EventInstanceFetchConsumer(model, composite, 1), EventInfoLinkConsumer(composite, model, 4))
            }
            2 -> {
                val unused = `object` as LinkModel
                if (model.isBusy() || !composite.event.hasNextInstance)
                    return
                model.setSpinnerAlignmentStyle(2)
                model.markBusy()
                composite.event.fetchNextInstance(composite, EventInstanceFetchConsumer(model, composite, 0), EventInfoLinkConsumer(composite, model, 3))
            }
            3 -> {
                val error = `object` as CommandError
                ToastUtil.showError(if (error.message != null) error.message!! else composite.resolveString(R.string.unexpected_error_occurred_try_again_later))
                model.markIdle()
            }
            else -> {
                val error = `object` as CommandError
                ToastUtil.showError(if (error.message != null) error.message!! else composite.resolveString(R.string.unexpected_error_occurred_try_again_later))
                model.markIdle()
            }
        }
    }
}
