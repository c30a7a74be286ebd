/*
 * Watches one Pusher connection and copies each new state into Realtime.connectionState. It then
 * tells channels sharing its authorization type about reconnects and disconnects. A listener
 * instance tracks whether it has seen its first CONNECTED state, so each connection needs its own
 * instance.
 */
package realtime.pusher

import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.realtime.constants.AuthorizationType
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange
import java.net.UnknownHostException
import timber.log.Timber

class PusherConnectionListener(val authType: AuthorizationType) : ConnectionEventListener {
    var isInitialConnection = true //The first CONNECTED state is skipped; only later ones notify the channels of a reconnect
    override fun onConnectionStateChange(change: ConnectionStateChange) {
        Timber.d("Pusher State Change for authorization type '${authType.name}': ${change.previousState} -> ${change.currentState}")
        // This is set before any filtering, so the global state also follows the skipped initial
        // connect.
        Realtime.connectionState = change.currentState
        if(change.currentState == ConnectionState.CONNECTED) {
            if(isInitialConnection) {
                isInitialConnection = false
                return
            }
            // Only channels whose authType matches this listener's are notified, since other
            // channels belong to a different connection.
            for (channel in Realtime.channelMap.values) {
                if (channel.authType == authType) {
                    channel.notifyReconnected()
                }
            }
        }
        else if(change.previousState == ConnectionState.CONNECTED) {
            for (channel in Realtime.channelMap.values) {
                if (channel.authType == authType) {
                    channel.notifyDisconnected()
                }
            }
        }
    }

    /**
     * Errors are only logged, and neither the state nor the channels change here.
     */
    override fun onError(message: String, code: String?, e: Exception?) {
        // Host lookup failures are logged without the exception
        if(e is UnknownHostException) {
            Timber.d("Pusher Connection Error for authorization type '${authType.name}': $message, Code: $code")
        }
        else {
            Timber.d(e, "Pusher Connection Error for authorization type '${authType.name}': $message, Code: $code")
        }
    }
}
