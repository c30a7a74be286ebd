/*
 * Sends a refresh request, with its success and failure callbacks, to a network, user or
 * configuration fetch chosen by kind. Kinds 1 and 4 do the same thing, and kind 3 matches the
 * fallback for any unlisted kind.
 */
package app.session.flow

import app.dispatch3.ResultCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppConfigResult
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

class RefreshConsumer(private val handler: SubscriptionHandler, private val kind: Int)
    : MNBiConsumer<Any?, Any?>, Serializable
{
    override fun accept(action: Any?, consumer: Any?)
    {
        // Both casts accept null, but kinds 0 and 3 and any unlisted kind force-unwrap them, so a
        // null callback throws NullPointerException. Kinds 1 and 4 pass the callbacks on as
        // nullable.
        val onSuccess = action as MNAction?
        val onFailure = consumer as MNConsumer<CommandError>?

        when(kind)
        {
            0 -> Network.current().fetchSolmeBexCollections(handler, onSuccess!!, onFailure!!)

            1 -> User.current().refresh(handler, onSuccess, onFailure)

            // The callbacks are wrapped in ResultCallback(1, ...) so the configuration fetch
            // receives a single result consumer.
            2 -> AppConfig.fetch(handler, ResultCallback(1, onSuccess, onFailure) as MNConsumer<AppConfigResult>)

            3 -> Network.current().refresh(handler, onSuccess!!, onFailure!!)

            4 -> User.current().refresh(handler, onSuccess, onFailure)

            else -> Network.current().refresh(handler, onSuccess!!, onFailure!!)
        }
    }
}
