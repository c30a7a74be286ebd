/*
 * Runs the button's hook for an approved, connected or closed status, then passes every status,
 * matched or not, to the optional session callback.
 */
package app.walletconnect

import dev.pinkroom.walletconnectkit.WalletConnectButton

import org.walletconnect.Session

suspend fun WalletConnectButton.sessionStatusHandler(status: Session.Status) {

        when {
            status is Session.Status.Approved -> onSessionApproved()
            status is Session.Status.Connected -> onSessionConnected()
            status is Session.Status.Closed -> onSessionDisconnected()
        }

        sessionCallback?.onStatus(status)
    }
