/*
 * Suspends the caller until a connected wallet answers a personal-sign request for the message. A
 * missing address or session resumes with a localized error at once. Otherwise the message and
 * address are sent as a custom method call, the reply is routed through SignMessageResponseHandler
 * to onResponse, and the wallet is opened.
 */
package app.web3.walletconnect

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.web3.connection.walletconnect.session.WalletRepository
import com.syrino.android.features.web3.constants.WalletMethodCall
import dev.pinkroom.walletconnectkit.common.hasHexPrefix
import dev.pinkroom.walletconnectkit.common.toHex
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import org.walletconnect.Session

suspend fun WalletRepository.signMessage(message: String): Any? = suspendCoroutine<Any?> { continuation ->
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

    val timestamp = System.currentTimeMillis()
    // A message that already has a hex prefix is sent unchanged. Any other text is hex-encoded
    // first.
    val callMessage = if (message.hasHexPrefix()) message else message.toHex()
    session.performMethodCall(
        Session.MethodCall.Custom(
            timestamp,
            WalletMethodCall.PERSONAL_SIGN.method,
            listOf(callMessage, address),
        ),
        SignMessageResponseHandler(this, timestamp, continuation),
    )
    openWallet()
}
