/*
 * Function object that passes each sign-message response to the repository's onResponse, together
 * with the timestamp and continuation captured when the request was sent.
 */
package app.web3.walletconnect

import com.syrino.android.features.web3.connection.walletconnect.session.WalletRepository
import kotlin.coroutines.Continuation
import org.walletconnect.Session

class SignMessageResponseHandler(
    private val repository: WalletRepository,
    private val timestamp: Long,
    private val continuation: Continuation<Any?>,
) : (Session.MethodCall.Response) -> Unit {

    override fun invoke(response: Session.MethodCall.Response) {
        repository.onResponse(timestamp, response, continuation)
    }
}
