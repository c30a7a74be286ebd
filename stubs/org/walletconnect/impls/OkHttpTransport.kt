/*
 * Stand-in for the WalletConnect v1 Kotlin client (org.walletconnect:walletconnect, JitPack),
 * which the registry does not serve. Only the members the app uses: a WebSocket to the bridge
 * server that sends and receives the bridge's {topic, type, payload} messages.
 */
package org.walletconnect.impls

import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.walletconnect.Session

class OkHttpTransport(
    private val client: OkHttpClient,
    private val serverUrl: String,
    private val statusHandler: (Session.Transport.Status) -> Unit,
    private val messageHandler: (Session.Transport.Message) -> Unit,
    moshi: Moshi,
) : Session.Transport, WebSocketListener() {

    private val adapter = moshi.adapter(Session.Transport.Message::class.java)
    private var socket: WebSocket? = null
    private var connected = false

    @Synchronized
    override fun connect(): Boolean {
        if (socket != null) return false
        val url = serverUrl.replace("https://", "wss://").replace("http://", "ws://")
        socket = client.newWebSocket(Request.Builder().url(url).build(), this)
        return true
    }

    /**
     * Hands the text straight to the socket, so a message sent before a connection that then fails
     * is lost; the library's transport keeps its own queue and sends it once a socket opens.
     */
    override fun send(message: Session.Transport.Message) {
        connect()
        socket?.send(adapter.toJson(message))
    }

    override fun status(): Session.Transport.Status =
        if (connected) Session.Transport.Status.Connected else Session.Transport.Status.Disconnected

    override fun close() {
        socket?.close(1000, null)
        socket = null
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        connected = true
        statusHandler(Session.Transport.Status.Connected)
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        adapter.fromJson(text)?.let(messageHandler)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        connected = false
        socket = null
        statusHandler(Session.Transport.Status.Error(t))
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        connected = false
        socket = null
        statusHandler(Session.Transport.Status.Disconnected)
    }

    class Builder(private val client: OkHttpClient, private val moshi: Moshi) : Session.Transport.Builder {
        override fun build(
            url: String,
            statusHandler: (Session.Transport.Status) -> Unit,
            messageHandler: (Session.Transport.Message) -> Unit,
        ): Session.Transport = OkHttpTransport(client, url, statusHandler, messageHandler, moshi)
    }
}
