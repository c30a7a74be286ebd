/*
 * Stand-in for the WalletConnect v1 Kotlin client (org.walletconnect:walletconnect, JitPack),
 * which the registry does not serve. Only the members the app uses: method calls travel as plain
 * JSON-RPC, without the client's encryption.
 */
package org.walletconnect.impls

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.walletconnect.Session

class MoshiPayloadAdapter(moshi: Moshi) : Session.PayloadAdapter {
    private val mapAdapter = moshi.adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    )

    /**
     * Every request comes back as Custom here, including wc_sessionRequest, wc_sessionUpdate and
     * eth_sendTransaction, which the library's adapter decodes into their own MethodCall types.
     */
    override fun parse(payload: String, key: String): Session.MethodCall {
        val json = mapAdapter.fromJson(payload) ?: throw IllegalArgumentException("Empty payload")
        val id = (json["id"] as? Number)?.toLong() ?: throw IllegalArgumentException("No id")
        val method = json["method"] as? String
        return if (method == null) {
            val error = (json["error"] as? Map<*, *>)?.let {
                Session.Error((it["code"] as? Number)?.toLong() ?: 0L, it["message"] as? String ?: "")
            }
            Session.MethodCall.Response(id, json["result"], error)
        } else {
            Session.MethodCall.Custom(id, method, json["params"] as? List<*>)
        }
    }

    override fun prepare(data: Session.MethodCall, key: String): String {
        val json: Map<String, Any?> = when (data) {
            is Session.MethodCall.Response ->
                mapOf("id" to data.id, "jsonrpc" to "2.0", "result" to data.result)
            is Session.MethodCall.Custom ->
                mapOf("id" to data.id, "jsonrpc" to "2.0", "method" to data.method, "params" to data.params)
            is Session.MethodCall.SendTransaction ->
                mapOf("id" to data.id, "jsonrpc" to "2.0", "method" to "eth_sendTransaction", "params" to listOf(
                    mapOf("from" to data.from, "to" to data.to, "gasLimit" to data.gasLimit, "gasPrice" to data.gasPrice,
                          "nonce" to data.nonce, "value" to data.value, "data" to data.data)))
            is Session.MethodCall.SessionRequest ->
                mapOf("id" to data.id, "jsonrpc" to "2.0", "method" to "wc_sessionRequest", "params" to listOf(
                    mapOf("peerId" to data.peer.id, "peerMeta" to data.peer.meta?.let {
                        mapOf("name" to it.name, "url" to it.url, "description" to it.description, "icons" to it.icons)
                    })))
            is Session.MethodCall.SessionUpdate ->
                mapOf("id" to data.id, "jsonrpc" to "2.0", "method" to "wc_sessionUpdate", "params" to listOf(
                    mapOf("approved" to data.params.approved, "chainId" to data.params.chainId, "accounts" to data.params.accounts)))
        }
        return mapAdapter.toJson(json)
    }
}
