/*
 * Accepts a SolmeBex and reacts by kind. Kind 0 stores the space's tiny form in the repository and
 * then sends a SpaceUpdatedEvent on the bus in the listener's scope. Any other kind starts the
 * refresher with a kind 0 SpaceRefreshAction, which fetches the collections and then, as kind 1,
 * sends the update event.
 */
package app.midetec.pusher

import app.actions.CallbackConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.midetec.api.SpaceUpdatedEvent
import com.syrino.android.features.midetec.presenters.network.pusher.events.SolmeBexPusherEventListener
import java.io.Serializable

class SpaceUpdateConsumer(
    private val listener: SolmeBexPusherEventListener,
    private val kind: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(obj: Any?) {
        // The cast throws if the consumer receives anything other than a SolmeBex.
        val space: SolmeBex = obj as SolmeBex
        when (kind) {
            0 -> {
                val repository = listener.repository
                val solmeBexTiny = space.toSolmeBexTiny()
                // The repository is updated first, so the stored form is already in place when the
                // event is sent.
                repository.updateSolmeBex(solmeBexTiny)
                val event = SpaceUpdatedEvent(space)
                // This send overload takes the listener's scope, which lets the non-suspend
                // acceptThrows send the event.
                listener.bus.send(event, listener.scope)
            }

            // Refresh first, then reload the collections before announcing the update
            else -> listener.refresher.refresh(
                MBApplication.mainActivity,
                SpaceRefreshAction(listener, space, 0),
                CallbackConsumer(18),
            )
        }
    }
}
