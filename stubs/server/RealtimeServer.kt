/*
 * Stand-in for the Pusher service (the app's realtime service is not here). A small WebSocket
 * server on a free loopback port that speaks the Pusher protocol (version 7), with org.java-websocket:
 * the connection and its socket id, ping, subscribing to public, private- and presence- channels
 * with the signature that the server's pusher/auth gives (RealtimeRoutes), unsubscribing, client-
 * events passed on to the channel's other subscribers, and the events the routes publish when the
 * server stores the change they tell of. The app reaches it through its realtime settings in
 * Config (syrino.pusher.key = KEY, syrino.pusher.host, syrino.pusher.port).
 */
package stubs.server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer

object RealtimeServer {
    /** The app key and its secret (loopback only). */
    const val KEY = "stand-in-key"
    private const val SECRET = "stand-in-secret"
    const val HOST = "127.0.0.1"

    private var server: Server? = null
    private val lastSocket = AtomicLong(1000L)

    /** The connected clients; a client's channels map each channel to its presence member, or to null. */
    private class Client(val socket: WebSocket, val socketId: String) {
        val channels = HashMap<String, JsonObject?>()
    }
    private val clients = LinkedHashMap<WebSocket, Client>()

    val port: Int get() = server?.port ?: -1

    /** Starts the server (once) on a free loopback port and gives the port. */
    @Synchronized
    fun start(): Int {
        if (server == null) {
            val started = CountDownLatch(1)
            val made = arrayOfNulls<Server>(1)
            // Made and run on a daemon thread, so its worker threads are daemons too.
            Thread({ Server(started).also { made[0] = it }.run() }, "realtime-stand-in").apply { isDaemon = true }.start()
            check(started.await(10, TimeUnit.SECONDS)) { "realtime stand-in did not start" }
            server = made[0]
        }
        return port
    }

    /** Closes every connection and stops answering until [start] is called again. */
    @Synchronized
    fun stop() {
        server?.stop(1000)
        server = null
        synchronized(clients) { clients.clear() }
    }

    /** The `auth` of [channel] for [socketId]: the key and the HMAC-SHA256 of "socket_id:channel[:channel_data]". */
    fun sign(socketId: String, channel: String, channelData: String? = null): String {
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(SECRET.toByteArray(), "HmacSHA256")) }
        val signed = mac.doFinal(listOfNotNull(socketId, channel, channelData).joinToString(":").toByteArray())
        return KEY + ":" + signed.joinToString("") { "%02x".format(it) }
    }

    /**
     * Sends [event] to every subscriber of [channel]. [data] goes out as a JSON string, as Pusher
     * sends it: a String is taken as JSON text already, anything else is written with Store.gson.
     */
    fun publish(channel: String, event: String, data: Any) {
        val text = data as? String ?: Store.gson.toJson(data)
        synchronized(clients) { subscribers(channel).forEach { send(it.socket, event, channel, JsonPrimitive(text)) } }
    }

    // What follows runs with the lock of [clients] held (sending only queues the frame).

    private fun subscribers(channel: String): List<Client> = clients.values.filter { channel in it.channels }

    private fun send(socket: WebSocket, event: String, channel: String?, data: JsonElement, userId: String? = null) {
        val frame = JsonObject().apply {
            addProperty("event", event)
            channel?.let { addProperty("channel", it) }
            add("data", data)
            userId?.let { addProperty("user_id", it) }
        }
        runCatching { socket.send(frame.toString()) }
    }

    private fun error(socket: WebSocket, code: Int?, message: String) =
        send(socket, "pusher:error", null, JsonObject().apply { addProperty("code", code); addProperty("message", message) })

    private fun opened(socket: WebSocket, path: String) {
        // Only the path is checked here; the protocol version and client named in the query are
        // ignored, unlike Pusher, which closes a connection whose protocol version it does not
        // support.
        if (path.substringBefore('?') != "/app/$KEY") {
            error(socket, 4001, "App key not known")
            socket.close(4001, "App key not known")
            return
        }
        val client = Client(socket, "${lastSocket.incrementAndGet()}.${(Math.random() * 1e9).toLong()}")
        clients[socket] = client
        val established = JsonObject().apply { addProperty("socket_id", client.socketId); addProperty("activity_timeout", 120) }
        send(socket, "pusher:connection_established", null, JsonPrimitive(established.toString()))
    }

    private fun closed(socket: WebSocket) {
        val client = clients.remove(socket) ?: return
        client.channels.keys.toList().forEach { leave(client, it) }
    }

    private fun received(socket: WebSocket, text: String) {
        val client = clients[socket] ?: return
        val message = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return
        val event = message.str("event")
        val raw = message.get("data")
        // The client sends its own events' data as a string; subscribe and unsubscribe as an object.
        val data = raw?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        when {
            event == "pusher:ping" -> send(socket, "pusher:pong", null, JsonPrimitive("{}"))
            event == "pusher:subscribe" -> subscribe(client, data)
            event == "pusher:unsubscribe" -> leave(client, data.str("channel"))
            event.startsWith("client-") -> relay(client, message.str("channel"), event, raw ?: JsonPrimitive("{}"))
        }
    }

    private fun subscribe(client: Client, data: JsonObject) {
        val channel = data.str("channel")
        val presence = channel.startsWith("presence-")
        val channelData = if (presence) data.str("channel_data") else null
        if ((presence || channel.startsWith("private-")) && data.str("auth") != sign(client.socketId, channel, channelData)) {
            return error(client.socket, null, "Invalid signature for $channel")
        }
        if (!presence) {
            client.channels[channel] = null
            return send(client.socket, "pusher_internal:subscription_succeeded", channel, JsonPrimitive("{}"))
        }
        val member = runCatching { JsonParser.parseString(channelData).asJsonObject }.getOrNull()
            ?.takeIf { it.str("user_id").isNotEmpty() }
            ?: return error(client.socket, null, "No user_id in channel_data for $channel")
        val userId = member.str("user_id")
        val others = subscribers(channel).filter { it !== client }
        val wasPresent = others.any { it.channels[channel]?.str("user_id") == userId }
        client.channels[channel] = member
        val members = subscribers(channel).mapNotNull { it.channels[channel] }.associateBy { it.str("user_id") }
        val presenceData = JsonObject().apply {
            add("presence", JsonObject().apply {
                add("ids", Store.gson.toJsonTree(members.keys.toList()))
                add("hash", JsonObject().apply { members.forEach { (id, m) -> add(id, m.get("user_info") ?: JsonObject()) } })
                addProperty("count", members.size)
            })
        }
        send(client.socket, "pusher_internal:subscription_succeeded", channel, JsonPrimitive(presenceData.toString()))
        if (!wasPresent) {
            others.forEach { send(it.socket, "pusher_internal:member_added", channel, JsonPrimitive(member.toString())) }
        }
    }

    /** The client leaves [channel]; on a presence channel the others hear of it once its member has no other connection there. */
    private fun leave(client: Client, channel: String) {
        if (channel !in client.channels) return
        val userId = client.channels.remove(channel)?.str("user_id") ?: return
        val others = subscribers(channel)
        if (others.none { it.channels[channel]?.str("user_id") == userId }) {
            val removed = JsonObject().apply { addProperty("user_id", userId) }
            others.forEach { send(it.socket, "pusher_internal:member_removed", channel, JsonPrimitive(removed.toString())) }
        }
    }

    /** A client- event on a private or presence channel the client is on goes to the channel's other subscribers. */
    private fun relay(client: Client, channel: String, event: String, data: JsonElement) {
        // Client events are always relayed here, with no rate limit and no app setting that
        // enables them, unlike Pusher, which limits them per connection.
        if (channel !in client.channels || !(channel.startsWith("private-") || channel.startsWith("presence-"))) {
            return error(client.socket, null, "Client event $event rejected: not subscribed to $channel")
        }
        val userId = client.channels[channel]?.str("user_id")
        subscribers(channel).filter { it !== client }.forEach { send(it.socket, event, channel, data, userId) }
    }

    private class Server(private val started: CountDownLatch) :
        WebSocketServer(InetSocketAddress(InetAddress.getLoopbackAddress(), 0)) {
        init { isReuseAddr = true }
        override fun onStart() = started.countDown()
        override fun onOpen(conn: WebSocket, handshake: ClientHandshake) = synchronized(clients) { opened(conn, handshake.resourceDescriptor) }
        override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) = synchronized(clients) { closed(conn) }
        override fun onMessage(conn: WebSocket, message: String) = synchronized(clients) { received(conn, message) }
        override fun onError(conn: WebSocket?, ex: Exception) = System.err.println("realtime stand-in: $ex")
    }
}
