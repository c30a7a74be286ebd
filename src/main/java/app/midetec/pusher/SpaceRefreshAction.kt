/*
 * Runs one step of a space refresh chain chosen by kind. Kind 0 asks the repository to fetch the
 * SolmeBex collections with the main activity and passes a new kind 1 SpaceRefreshAction as the
 * follow-up. Kind 1 launches a coroutine in the listener's scope that sends a SpaceUpdatedEvent
 * for the space.
 */
package app.midetec.pusher

import app.actions.CallbackConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.midetec.api.SpaceUpdatedEvent
import com.syrino.android.features.midetec.presenters.network.pusher.events.SolmeBexPusherEventListener
import java.io.Serializable
import kotlinx.coroutines.launch

class SpaceRefreshAction(
    private val listener: SolmeBexPusherEventListener,
    private val space: SolmeBex,
    private val kind: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            // The kind 1 copy keeps the same listener and space, so the later event names this
            // action's space.
            0 -> listener.repository.fetchSolmeBexCollections(
                MBApplication.mainActivity,
                SpaceRefreshAction(listener, space, 1),
                CallbackConsumer(19),
            )

            else -> listener.scope.launch {
                // runThrows returns as soon as the coroutine is launched, before the event is
                // sent.
                val event = SpaceUpdatedEvent(space)
                listener.bus.send(event)
            }
        }
    }
}
