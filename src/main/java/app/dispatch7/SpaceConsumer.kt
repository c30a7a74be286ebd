/*
 * Serializable consumer that always hands a space to the CallbackDispatcher. Kind 0 forwards the
 * received OwnableSpace itself, and any other kind treats the value as a CommandError and forwards
 * Network.current().
 */
package app.dispatch7

import app.dispatch5.CallbackDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import java.io.Serializable

class SpaceConsumer<T : Any>(
    val acceptor: CallbackDispatcher,
    val kind: Int,
) : MNConsumer<T>, Serializable  {
    /**
     * The value is cast according to kind, so a value of the other type throws ClassCastException.
     */
    override fun acceptThrows(value: T) {
        when (kind) {
        0 -> {
            (value as OwnableSpace).apply {
                acceptor.accept(this)
            }
        }
        else -> {
            // On error, fall back to the current network
            (value as CommandError).apply {
                acceptor.accept(Network.current())
            }
        }
        }
    }
}
