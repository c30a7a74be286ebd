/*
 * Suspends the caller until a connected wallet answers a send-transaction request. Without an
 * address or an open session it resumes at once with a localized error. Otherwise it builds the
 * call, gives it to the session with a handler that passes the response on to onResponse, and then
 * opens the wallet for the user.
 */
package app.web3.walletconnect

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty
import com.syrino.android.features.web3.connection.walletconnect.session.WalletRepository
import dev.pinkroom.walletconnectkit.common.toHex
import dev.pinkroom.walletconnectkit.common.toWei
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import org.walletconnect.Session

suspend fun WalletRepository.sendTransaction(
    to: String?,
    gasLimit: String?,
    gasPrice: String?,
    nonce: String?,
    amount: String,
    data: String?,
): Any? = suspendCoroutine<Any?> { continuation ->
    val address = connection.address
    if (address == null) {
        continuation.resumeWithException(
            Throwable(MNString.fromStringRes(R.string.alert_error_message_invalid_address).get(context)),
        )
        return@suspendCoroutine
    }

    val session = connection.session
    if (session == null) {
        continuation.resumeWithException(
            Throwable(MNString.fromStringRes(R.string.alert_error_message_no_open_wallet).get(context)),
        )
        return@suspendCoroutine
    }

    // The same timestamp tags the call and is stored in the handler, which hands it to onResponse
    // with the response.
    val timestamp = System.currentTimeMillis()
    // The amount is converted to wei and then hex-encoded, and a null data field is sent as an
    // empty string.
    val transaction = Session.MethodCall.SendTransaction(
        timestamp,
        address,
        to,
        gasLimit,
        gasPrice,
        nonce,
        amount.toWei().toHex(),
        data ?: String.empty(),
    )

    session.performMethodCall(
        transaction,
        SendTransactionResponseHandler(this, timestamp, continuation),
    )
    openWallet()
}
