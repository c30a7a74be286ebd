package membership

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.Event
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Runs once the user has joined the space that owns [event]: [kind] 1 sends the RSVP
 * ([clickedResponse]) that the join was asked for, now as a member.
 */
class JoinOwningSpaceAction(
    private val event: Event,
    private val handler: SubscriptionHandler,
    private val clickedResponse: RsvpResponse,
    private val onSuccess: MNAction,
    private val onError: MNConsumer<CommandError>,
    val kind: Int
) : MNAction
{
    override fun runThrows()
    {
        when (kind)
        {
            // onSuccess and onError go to the RSVP call, so they report the RSVP's outcome, not
            // the join's. Other kinds throw.
            1 -> event.handleRsvpClick(handler, clickedResponse, onSuccess, onError)
            else -> throw IllegalArgumentException("Unknown join action kind: $kind")
        }
    }
}
