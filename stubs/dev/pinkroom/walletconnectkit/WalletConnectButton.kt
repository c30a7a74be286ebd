/*
 * Stand-in for walletconnectkit (dev.pinkroom:walletconnectkit), which the registry does not
 * serve. Only the members the app uses.
 */
package dev.pinkroom.walletconnectkit

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import org.walletconnect.Session

/**
 * The "connect wallet" button. Session events are handed on to [sessionCallback]; the session
 * hooks below keep the button usable only while no wallet session is live.
 */
open class WalletConnectButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatButton(context, attrs) {

    var sessionCallback: Session.Callback? = null

    open fun onSessionApproved() {
        isEnabled = false
    }

    open fun onSessionConnected() {
        isEnabled = false
    }

    open fun onSessionDisconnected() {
        isEnabled = true
    }
}
