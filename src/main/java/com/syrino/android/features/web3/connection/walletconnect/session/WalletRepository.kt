package com.syrino.android.features.web3.connection.walletconnect.session

import android.content.Context
import com.syrino.android.features.web3.connection.walletconnect.WalletConnectConnector
import org.walletconnect.Session
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Method calls to the wallet of a WalletConnect connection (see sendTransaction and signMessage):
 * each call waits in a coroutine until the wallet replies.
 */
class WalletRepository(
    val context: Context,
    val connection: WalletConnectConnector,
) {
    /**
     * Brings the wallet app forward so the user can approve the call there.
     */
    fun openWallet() {
        connection.openWallet()
    }

    /**
     * Resumes the call waiting on this reply: with the result, or with the wallet's error.
     */
    fun onResponse(id: Long, response: Session.MethodCall.Response, continuation: Continuation<Any?>) {
        // A reply with another id is ignored, and the continuation keeps waiting.
        if (response.id != id) return
        val error = response.error
        if (error != null) {
            // Only the wallet's message is kept, not the rest of the error.
            continuation.resumeWithException(Throwable(error.message))
        } else {
            // The result may be null.
            continuation.resume(response.result)
        }
    }
}
