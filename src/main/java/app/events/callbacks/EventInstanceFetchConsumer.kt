package app.events.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.ui.components.LinkModel
import java.io.Serializable

/**
 * Runs once the next (direction 0) or previous (direction 1) event instance has loaded: the
 * composite is filled again with the new instance and the tapped link can be used again.
 */
class EventInstanceFetchConsumer(
    val model: LinkModel,
    val composite: EventInfoComposite,
    val direction: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        // The view is filled before the link goes idle, so a new tap sees the loaded instance.
        composite.populateView()
        model.markIdle()
    }
}
