/*
 * Holds a request id and continuation so that invoking it with a response passes all three to the
 * wallet repository.
 */
package wallet

import dev.pinkroom.walletconnectkit.data.wallet.WalletRepository

import kotlin.coroutines.Continuation

import org.walletconnect.Session

class ResponseCallback(
    private val repository: WalletRepository,
    private val requestId: Long,
    private val snapshot: Continuation<Session.MethodCall.Response>
) {
    operator fun invoke(response: Session.MethodCall.Response) {
        repository.onResponse(requestId, response, snapshot)
    }
}
