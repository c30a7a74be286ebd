/*
 * After a user joins a space, asks the listener's repository to fetch the SolmeBex collections. It
 * passes the listener's subscription handler, a ContextualAction built from the listener and the
 * join data, and a ResultHandler.
 */
package app.midetec.pusher

import app.actions.ContextualAction
import app.session.flow.ResultHandler
import com.syrino.android.features.midetec.data.pusher.UserJoinedSpaceEventData
import com.syrino.android.features.midetec.presenters.network.pusher.events.SolmeBexPusherEventListener

class CollectionsRefreshSuspend(
    private val listener: SolmeBexPusherEventListener,
    private val data: UserJoinedSpaceEventData,
) {
    suspend operator fun invoke() {
        // Nothing is returned from invoke, so the outcome of the fetch can travel only through the
        // callback arguments.
        listener.repository.fetchSolmeBexCollections(
            listener.subscriptionHandler,
            ContextualAction(listener, data, 5),
            ResultHandler(22),
        )
    }
}
