package eventactions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.models.EventCard
import java.io.Serializable
import timber.log.Timber

/**
 * The "this instance only" choice of a recurring event's prompt ([kind] 13, from the action bar
 * menu): runs the card's own action, which applies to the one occurrence of [card] shown.
 */
class EventActionCallback(
    private val card: EventCard,
    private val cardAction: MNAction,
    private val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        Timber.d("Single Event Selected")
        // card is held but never read here; what happens rests entirely on cardAction.
        cardAction.run()
    }
}
