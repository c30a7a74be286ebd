/*
 * Serializable action whose fields are untyped and cast only when runThrows runs, so the values
 * passed in must match the types that the mode's branch expects, or the cast throws. Mode 0 has a
 * wallet connector sign the argument string, wrapping callback in TaggedCallback and consumer in
 * SessionResultConsumer. Otherwise the fields are read as an event, subscription handler, RSVP
 * response, action and error consumer.
 */
package app.actions3

import android.content.Context
import app.callbacks2.SessionResultConsumer
import app.callbacks2.TaggedCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.Event
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

class MultiModeAction(val target: Any?, val argument: Any?, val context: Any?, val callback: Serializable?, val consumer: MNConsumer<CommandError>?, val mode: Int) : MNAction, Serializable {

    /**
     * The connector's message is turned into text through the context, so mode 0 needs context to
     * be an Android Context.
     */
    override fun runThrows() {
        when (mode) {
            // Mode 0 signs with the connector's message resolved against context. Every other
            // mode, including negatives, goes to the event's RSVP click handler.
            0 -> (target as BaseWalletConnector).personalSign(
                argument as String,
                (target as BaseWalletConnector).message.toMessage().get(context as Context),
                TaggedCallback(
                    callback as MNBiConsumer<*, *>,
                    target,
                    17
                ),
                SessionResultConsumer(
                    17,
                    consumer
                )
            )

            else -> (target as Event).handleRsvpClick(
                argument as SubscriptionHandler,
                context as RsvpResponse,
                callback as MNAction,
                consumer as MNConsumer<CommandError>
            )
        }
    }
}
