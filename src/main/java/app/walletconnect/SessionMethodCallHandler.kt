/*
 * Passes a WalletConnect session method call on to the button's optional session callback.
 */
package app.walletconnect

import dev.pinkroom.walletconnectkit.WalletConnectButton

import org.walletconnect.Session

suspend fun WalletConnectButton.sessionMethodCallHandler(call: Session.MethodCall) {
        sessionCallback?.onMethodCall(call)
    }
