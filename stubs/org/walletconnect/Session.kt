/*
 * Stand-in for the WalletConnect v1 Kotlin client (org.walletconnect:walletconnect, JitPack),
 * which the registry does not serve. Only the types and members the app uses.
 */
package org.walletconnect

/**
 * A WalletConnect session between the app and a wallet, relayed by a bridge server.
 */
interface Session {
    fun offer()
    fun kill()
    fun addCallback(cb: Callback)
    fun removeCallback(cb: Callback)
    fun performMethodCall(call: MethodCall, callback: ((MethodCall.Response) -> Unit)? = null)

    interface Callback {
        fun onStatus(status: Status)
        fun onMethodCall(call: MethodCall)
    }

    sealed class Status {
        object Connected : Status()
        object Disconnected : Status()
        object Approved : Status()
        object Closed : Status()
        data class Error(val throwable: Throwable) : Status()
    }

    /**
     * Where a handshake is published: topic, bridge server and the symmetric key, as in a "wc:" URI.
     */
    data class Config(
        val handshakeTopic: String,
        val bridge: String,
        val key: String,
        val protocol: String = "wc",
        val version: Int = 1,
    ) {
        fun toWCUri(): String = "$protocol:$handshakeTopic@$version?bridge=${java.net.URLEncoder.encode(bridge, "UTF-8")}&key=$key"
    }

    data class PeerMeta(
        val name: String? = null,
        val url: String? = null,
        val description: String? = null,
        val icons: List<String>? = null,
    )

    data class PeerData(val id: String, val meta: PeerMeta?)

    data class SessionParams(
        val approved: Boolean,
        val chainId: Long?,
        val accounts: List<String>?,
        val peerData: PeerData?,
    )

    sealed class MethodCall {
        abstract val id: Long

        data class SessionRequest(override val id: Long, val peer: PeerData) : MethodCall()

        data class SessionUpdate(override val id: Long, val params: SessionParams) : MethodCall()

        data class SendTransaction(
            override val id: Long,
            val from: String,
            val to: String?,
            val gasLimit: String?,
            val gasPrice: String?,
            val nonce: String?,
            val value: String,
            val data: String,
        ) : MethodCall()

        data class Custom(override val id: Long, val method: String, val params: List<*>?) : MethodCall()

        data class Response(override val id: Long, val result: Any?, val error: Session.Error? = null) : MethodCall()
    }

    data class Error(val code: Long, val message: String)

    /**
     * Encodes method calls for the bridge and decodes what comes back.
     */
    interface PayloadAdapter {
        fun parse(payload: String, key: String): MethodCall
        fun prepare(data: MethodCall, key: String): String
    }

    /**
     * The connection to the bridge server.
     */
    interface Transport {
        fun connect(): Boolean
        fun send(message: Message)
        fun status(): Status
        fun close()

        data class Message(val topic: String, val type: String, val payload: String)

        sealed class Status {
            object Connected : Status()
            object Disconnected : Status()
            data class Error(val throwable: Throwable) : Status()
        }

        interface Builder {
            fun build(url: String, statusHandler: (Status) -> Unit, messageHandler: (Message) -> Unit): Transport
        }
    }
}
