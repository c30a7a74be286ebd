/*
 * Runs one WalletConnect session over a bridge transport. offer publishes the session request on
 * the handshake topic, and later calls go to the peer's topic once it is known. Every outgoing
 * call with a callback is parked in requests under its id, and handleMessage hands each reply to
 * that callback once. Wallet updates change accounts and chain and are saved by storeSession,
 * which init reads back for the same topic. Status changes reach every registered
 * Session.Callback, each guarded so one that throws does not stop the rest.
 */
package com.syrino.android.features.web3.connection.walletconnect.session

import app.compose.lambdas2.CallbackDispatcher
import app.web3.walletconnect.TransportMessageReference
import app.web3.walletconnect.TransportStatusReference
import org.walletconnect.Session
import org.walletconnect.impls.WCSessionStore
import org.walletconnect.nullOnThrow
import timber.log.Timber
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's WalletConnect session: offers a handshake on the bridge, keeps the wallet's answer
 * (peer, accounts, chain) in the session store, sends method calls to the wallet and hands each
 * reply to the callback of its call.
 */
class WcSession(
    private val config: Session.Config,
    private val payloadAdapter: Session.PayloadAdapter,
    private val sessionStore: WCSessionStore,
    transportBuilder: Session.Transport.Builder,
    private val clientMeta: Session.PeerMeta,
    private val clientId: String = UUID.randomUUID().toString(),
) : Session {

    private val transport: Session.Transport =
        transportBuilder.build(config.bridge, TransportStatusReference(this), TransportMessageReference(this))

    /**
     * A concurrent set lets callbacks be added or removed while notifyStatus or handleMessage
     * iterates it.
     */
    val callbacks: MutableSet<Session.Callback> = ConcurrentHashMap.newKeySet()
    /**
     * Call id to reply callback; an entry is removed when its reply arrives, so each callback runs
     * at most once and replies with unknown ids are dropped.
     */
    private val requests = ConcurrentHashMap<Long, (Session.MethodCall.Response) -> Unit>()

    var peerId: String? = null
    var peerMeta: Session.PeerMeta? = null
    var accounts: List<String>? = null
    var chainId: Long? = null
    /**
     * Declared before init, so the values init loads from the store are not reset by these
     * initializers.
     */
    private var handshakeId: Long? = null

    init {
        // A session stored under this handshake topic picks up where it was left.
        sessionStore.load(config.handshakeTopic)?.let { state ->
            peerId = state.peerData?.id
            peerMeta = state.peerData?.meta
            accounts = state.approvedAccounts
            chainId = state.chainId
            handshakeId = state.handshakeId
        }
    }

    override fun addCallback(cb: Session.Callback) {
        callbacks.add(cb)
    }

    override fun removeCallback(cb: Session.Callback) {
        callbacks.remove(cb)
    }

    /**
     * Publishes the session request on the handshake topic; the wallet's answer arrives as the
     * reply to it (see CallbackDispatcher kind 19).
     */
    override fun offer() {
        // The subscription on the client id is sent only when connect() returns true.
        if (transport.connect()) {
            // Listen on our own id for the wallet's replies.
            transport.send(Session.Transport.Message(clientId, "sub", ""))
        }
        // The request id is the current time in milliseconds and is also kept as handshakeId,
        // which storeSession saves.
        val requestId = System.currentTimeMillis()
        handshakeId = requestId
        send(
            Session.MethodCall.SessionRequest(requestId, Session.PeerData(clientId, clientMeta)),
            topic = config.handshakeTopic,
        ) { response -> CallbackDispatcher(this, 19).invoke(response) }
    }

    override fun performMethodCall(call: Session.MethodCall, callback: ((Session.MethodCall.Response) -> Unit)?) {
        // Until a peer id is known, calls go out on the handshake topic.
        send(call, topic = peerId ?: config.handshakeTopic, callback = callback)
    }

    /**
     * Ends the session for good: the wallet is told, the stored state is dropped and the callbacks
     * hear Closed.
     */
    override fun kill() {
        val params = Session.SessionParams(false, null, null, null)
        // An update with approved false tells the wallet; a failing send is swallowed so the store
        // is still cleared, the transport closed and Closed reported.
        nullOnThrow { send(Session.MethodCall.SessionUpdate(System.currentTimeMillis(), params), topic = peerId ?: config.handshakeTopic) }
        sessionStore.remove(config.handshakeTopic)
        transport.close()
        notifyStatus(Session.Status.Closed)
    }

    fun handleStatus(status: Session.Transport.Status) {
        when (status) {
            Session.Transport.Status.Connected -> notifyStatus(Session.Status.Connected)
            Session.Transport.Status.Disconnected -> notifyStatus(Session.Status.Disconnected)
            is Session.Transport.Status.Error -> notifyStatus(Session.Status.Error(status.throwable))
        }
    }

    fun handleMessage(message: Session.Transport.Message) {
        // Only published messages carry payloads; anything else from the transport is ignored.
        if (message.type != "pub") return
        val call = try {
            payloadAdapter.parse(message.payload, config.key)
        } catch (e: Exception) {
            // A payload that fails to parse with the session key is reported as an Error status
            // and then dropped.
            handlePayloadError(e)
            return
        }
        when (call) {
            is Session.MethodCall.Response -> requests.remove(call.id)?.invoke(call)
            is Session.MethodCall.SessionUpdate -> {
                // A rejected update ends the session through kill; an approved one changes
                // accounts or chain only where given, then saves.
                if (!call.params.approved) {
                    kill()
                } else {
                    call.params.accounts?.let { accounts = it }
                    call.params.chainId?.let { chainId = it }
                    storeSession()
                }
            }
            else -> callbacks.forEach { nullOnThrow { it.onMethodCall(call) } }
        }
    }

    /**
     * Reads the wallet's answer to the session request.
     */
    fun extractSessionParams(result: Map<String, *>): Session.SessionParams {
        // approved is required and throws if absent or not a Boolean; the rest is optional.
        // chainId is read as any Number, so 1.0 from a JSON parser becomes 1. peerData is built
        // only when peerId is a String: {approved=true, accounts=[a]} gives SessionParams(true,
        // null, [a], null).
        val approved = result["approved"] as? Boolean ?: throw IllegalArgumentException("approved missing")
        val chainId = (result["chainId"] as? Number)?.toLong()
        val accounts = (result["accounts"] as? List<*>)?.map { it.toString() }
        val peerData = (result["peerId"] as? String)?.let { id ->
            val meta = (result["peerMeta"] as? Map<*, *>)?.let {
                Session.PeerMeta(
                    name = it["name"] as? String,
                    url = it["url"] as? String,
                    description = it["description"] as? String,
                    icons = (it["icons"] as? List<*>)?.map { icon -> icon.toString() },
                )
            }
            Session.PeerData(id, meta)
        }
        return Session.SessionParams(approved, chainId, accounts, peerData)
    }

    fun storeSession() {
        // Saved under the handshake topic, the key init loads from.
        sessionStore.store(
            config.handshakeTopic,
            WCSessionStore.State(
                config,
                Session.PeerData(clientId, clientMeta),
                peerId?.let { Session.PeerData(it, peerMeta) },
                handshakeId,
                config.key,
                accounts,
                chainId,
            )
        )
    }

    fun handleResponseError(e: Throwable) {
        Timber.w(e, "Invalid session response")
        notifyStatus(Session.Status.Error(e))
    }

    private fun handlePayloadError(e: Throwable) {
        Timber.w(e, "Invalid WalletConnect payload")
        notifyStatus(Session.Status.Error(e))
    }

    private fun notifyStatus(status: Session.Status) {
        callbacks.forEach { nullOnThrow { it.onStatus(status) } }
    }

    private fun send(
        call: Session.MethodCall,
        topic: String,
        callback: ((Session.MethodCall.Response) -> Unit)? = null,
    ) {
        // The callback is registered before sending so a fast reply still finds it.
        callback?.let { requests[call.id] = it }
        transport.send(Session.Transport.Message(topic, "pub", payloadAdapter.prepare(call, config.key)))
    }
}
