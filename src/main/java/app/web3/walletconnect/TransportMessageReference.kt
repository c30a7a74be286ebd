/*
 * Function object that forwards each transport message to the given session's handleMessage, so it
 * can be registered as a callback.
 */
package app.web3.walletconnect

import com.syrino.android.features.web3.connection.walletconnect.session.WcSession
import org.walletconnect.Session

class TransportMessageReference(private val receiver: WcSession) : (Session.Transport.Message) -> Unit {

    override fun invoke(message: Session.Transport.Message) {
        receiver.handleMessage(message)
    }
}
