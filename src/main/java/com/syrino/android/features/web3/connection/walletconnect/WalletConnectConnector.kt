/*
 * Links a wallet account over WalletConnect and has it sign the sign-in message. requestAddress
 * builds a fresh session with a random handshake topic and key, keeps it, offers it on the bridge
 * and opens the wallet; the Approved status hands back the first account and the chain.
 * personalSign sends the message from createMessage through that same session, so requestAddress
 * must run first. openWallet builds its link from the kept config and the subclass's prefix.
 */
package com.syrino.android.features.web3.connection.walletconnect

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.connection.model.SiweMessage
import com.syrino.android.features.web3.connection.walletconnect.session.WalletConnectConfig
import com.syrino.android.features.web3.connection.walletconnect.session.WalletConnectModule
import com.syrino.android.features.web3.connection.walletconnect.session.WcSession
import com.syrino.android.features.web3.constants.WalletConnectConstants
import com.syrino.android.features.web3.constants.WalletMethodCall
import dev.pinkroom.walletconnectkit.common.toHex
import org.walletconnect.Session
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Connects a wallet over WalletConnect: offers a session on the bridge, opens the wallet app with
 * the session's "wc:" link, and signs the sign-in message there.
 */
open class WalletConnectConnector(
    protected val context: Context,
    private val config: WalletConnectConfig = WalletConnectConfig(
        name = context.getString(R.string.app_name),
        url = "https://${context.packageName}",
        description = context.getString(R.string.app_name),
    ),
) : BaseWalletConnector() {

    private val module by lazy { WalletConnectModule(context) }

    /**
     * Replaced on every requestAddress; personalSign reports a generic error while it is still
     * null.
     */
    var session: WcSession? = null
        private set

    /**
     * Kept for openWallet, which rebuilds the wallet link from it; null until the first
     * requestAddress.
     */
    private var sessionConfig: Session.Config? = null

    /**
     * What goes before the session link when opening the wallet; empty opens the plain "wc:" link
     * in whichever wallet handles it.
     */
    open fun createProviderPrefix(): String = ""

    override fun requestAddress(onSuccess: MNBiConsumer<String, Long>, onError: MNConsumer<Throwable>?) {
        val newConfig = Session.Config(
            handshakeTopic = UUID.randomUUID().toString(),
            bridge = config.bridgeUrl,
            key = randomKey(),
        )
        val newSession = WcSession(
            newConfig,
            module.payloadAdapter,
            module.sessionStore,
            module.transportBuilder,
            Session.PeerMeta(config.name, config.url, config.description, config.icons),
        )
        // Added before offer so no status from the handshake is missed. Approved with no account
        // reports an error, and a missing chain id falls back to the mainnet constant. Other
        // statuses and incoming method calls are ignored.
        newSession.addCallback(object : Session.Callback {
            override fun onStatus(status: Session.Status) {
                when (status) {
                    Session.Status.Approved -> {
                        val account = newSession.accounts?.firstOrNull()
                        if (account != null) {
                            onSuccess.accept(account, newSession.chainId ?: WalletConnectConstants.ETH_MAINNET_CHAIN_ID)
                        } else {
                            onError?.accept(IllegalStateException("The wallet approved the session without an account"))
                        }
                    }
                    is Session.Status.Error -> onError?.accept(status.throwable)
                    else -> Unit
                }
            }

            override fun onMethodCall(call: Session.MethodCall) = Unit
        })
        // Both are set before openWallet, which otherwise opens the bare protocol link without
        // this session's topic and key.
        session = newSession
        sessionConfig = newConfig
        newSession.offer()
        openWallet()
    }

    override fun createMessage(address: String, chainId: Long): SiweMessage = SiweMessage(
        domain = Uri.parse(config.url).host.orEmpty(),
        uri = config.url,
        address = address,
        statement = config.description,
        version = "1",
        chainId = chainId,
        nonce = UUID.randomUUID().toString().replace("-", ""),
        issuedAt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date()),
    )

    override fun personalSign(address: String, message: String, onSuccess: MNConsumer<String>, onError: MNConsumer<CommandError>) {
        val currentSession = session
        if (currentSession == null) {
            onError.accept(CommandError.genericError())
            return
        }
        // The call id is the current time in milliseconds, and params carry the message as hex,
        // then the address. Success needs both no error and a String result; anything else gives a
        // generic error.
        currentSession.performMethodCall(
            Session.MethodCall.Custom(System.currentTimeMillis(), WalletMethodCall.PERSONAL_SIGN.method, listOf(message.toHex(), address))
        ) { response ->
            val signature = response.result as? String
            if (response.error == null && signature != null) onSuccess.accept(signature) else onError.accept(CommandError.genericError())
        }
        // Opens the wallet after the request is sent so the user can approve the signature there.
        openWallet()
    }

    /**
     * Opens the wallet app on the current session's link.
     */
    fun openWallet() {
        val uri = sessionConfig?.toWCUri() ?: WalletConnectConstants.WALLET_CONNECT_PROTOCOL
        val prefix = createProviderPrefix()
        // The wc link is encoded because it sits inside the provider's link; with no prefix it is
        // opened as it is.
        val link = if (prefix.isEmpty()) uri else prefix + Uri.encode(uri)
        // NEW_TASK is needed because the context need not be an Activity.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * 32 bytes from SecureRandom, each written as two hex digits, give a 64-character key, which
     * WcSession uses to prepare and parse payloads.
     */
    private fun randomKey(): String {
        val bytes = ByteArray(32)
        java.security.SecureRandom().nextBytes(bytes)
        return bytes.joinToString("") { "%02x".format(it) }
    }
}
