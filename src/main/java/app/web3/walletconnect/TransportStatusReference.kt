/*
 * Function object that forwards each transport status change to the given session's handleStatus.
 */
package app.web3.walletconnect

import com.syrino.android.features.web3.connection.walletconnect.session.WcSession
import org.walletconnect.Session

class TransportStatusReference(private val receiver: WcSession) : (Session.Transport.Status) -> Unit {

    override fun invoke(status: Session.Transport.Status) {
        receiver.handleStatus(status)
    }
}
