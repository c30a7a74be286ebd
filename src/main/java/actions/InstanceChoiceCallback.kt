package actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.events.screens.EventDeletePopup
import com.syrino.android.features.feed.models.EventCard
import java.io.Serializable
import timber.log.Timber

/**
 * The "all instances" choice of a recurring event's delete prompt ([kind] 1): opens the delete
 * popup for the whole series, as the post menu's delete-all does.
 */
class InstanceChoiceCallback(private val card: EventCard, private val kind: Int) : MNAction, Serializable {

    /**
     * Only the card goes to the popup; [kind] does not change the outcome.
     */
    override fun runThrows() {
        Timber.d("Delete All Events Selected")
        EventDeletePopup.create(card).show()
    }
}
