/*
 * Stand-in for the WalletConnect bridge server and for a wallet app on the member's phone (neither
 * is here). A small WebSocket server on a free loopback port, with org.java-websocket, that relays
 * the bridge's {topic, type, payload} messages: "sub" listens on a topic, "pub" sends on one. A
 * message published on a topic that no client listens on is for the wallet, which answers as a
 * member who accepts everything would: it approves a session request with its one account on
 * Ethereum mainnet, and signs personal_sign calls (a SHA-256 over its key and the message stands in
 * for the wallet's ECDSA signature). No wallet app, chain or token is rebuilt. The app reaches it
 * through the setting syrino.walletconnect.bridge (Config).
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer

object WalletConnectStandIn {
    /** The wallet's one account. */
    const val ADDRESS = "0x7a11e70000000000000000000000000000c0ffee"
    private const val KEY = "stand-in-wallet-key"
    private const val WALLET_ID = "stand-in-wallet"

    private var server: Server? = null
    /** Who listens on each topic. */
    private val listeners = HashMap<String, WebSocket>()
    /** The app's topic of the last session the wallet approved: the wallet's answers go there. */
    private var appTopic: String? = null

    /** Starts the bridge (once) on a free loopback port and gives its URL. */
    @Synchronized
    fun start(): String {
        if (server == null) {
            val started = CountDownLatch(1)
            val made = arrayOfNulls<Server>(1)
            Thread({ Server(started).also { made[0] = it }.run() }, "walletconnect-stand-in").apply { isDaemon = true }.start()
            check(started.await(10, TimeUnit.SECONDS)) { "walletconnect stand-in did not start" }
            server = made[0]
        }
        return "http://127.0.0.1:${server!!.port}/"
    }

    private fun received(conn: WebSocket, text: String) {
        val message = JsonParser.parseString(text).asJsonObject
        val topic = message.str("topic")
        when (message.str("type")) {
            "sub" -> listeners[topic] = conn
            "pub" -> listeners[topic]?.takeIf { it.isOpen }?.send(text) ?: answerAsWallet(message.str("payload"))
        }
    }

    /** The wallet's answer to a JSON-RPC call: a session request or a personal_sign. */
    private fun answerAsWallet(payload: String) {
        val call = JsonParser.parseString(payload).asJsonObject
        val params = call.getAsJsonArray("params") ?: JsonArray()
        // A personal_sign answer here is the 64 hex digits of a SHA-256 hash, so no signer address
        // can be recovered from it, unlike a wallet's 65-byte ECDSA signature (r, s and v). The
        // session request is also approved without asking anyone, where a wallet app shows it to
        // its user first.
        val result: JsonElement = when (call.str("method")) {
            "wc_sessionRequest" -> {
                appTopic = params[0].asJsonObject.str("peerId")
                JsonObject().apply {
                    addProperty("approved", true)
                    addProperty("chainId", 1)
                    add("accounts", JsonArray().apply { add(ADDRESS) })
                    addProperty("peerId", WALLET_ID)
                    add("peerMeta", JsonObject().apply { addProperty("name", "Stand-in wallet") })
                }
            }
            "personal_sign" -> JsonPrimitive(sign(params[0].asString))
            else -> return
        }
        val reply = JsonObject().apply {
            add("id", call.get("id"))
            addProperty("jsonrpc", "2.0")
            add("result", result)
        }
        val topic = appTopic ?: return
        val out = JsonObject().apply {
            addProperty("topic", topic)
            addProperty("type", "pub")
            addProperty("payload", reply.toString())
        }
        listeners[topic]?.takeIf { it.isOpen }?.send(out.toString())
    }

    /** The stand-in signature of [message]: "0x" and the hex of SHA-256 over the wallet's key and the message. */
    fun sign(message: String): String =
        "0x" + MessageDigest.getInstance("SHA-256").digest((KEY + message).toByteArray()).joinToString("") { "%02x".format(it) }

    private class Server(private val started: CountDownLatch) :
        WebSocketServer(InetSocketAddress(InetAddress.getLoopbackAddress(), 0)) {
        override fun onStart() = started.countDown()
        override fun onOpen(conn: WebSocket, handshake: ClientHandshake) = Unit
        override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) =
            synchronized(listeners) { listeners.values.removeAll { it === conn }; Unit }
        override fun onMessage(conn: WebSocket, message: String) = synchronized(listeners) { received(conn, message) }
        override fun onError(conn: WebSocket?, ex: Exception) = System.err.println("walletconnect stand-in: $ex")
    }
}
