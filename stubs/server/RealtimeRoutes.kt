/*
 * Stand-in for the app's server: pusher/auth, which signs the realtime channels for the stand-in
 * of the Pusher service (RealtimeServer). The app asks for a batch (Realtime.flushBatch:
 * channel_names[] and socket_id in the query) and reads a map of each channel to {status, data},
 * data being {auth, channel_data} when signed; the Pusher client asks for one channel (a form body
 * of socket_id and channel_name) and reads {auth, channel_data}. Only a caller with a token is
 * signed; a presence channel's channel_data names the calling member.
 */
package stubs.server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.net.URLDecoder

object RealtimeRoutes : RouteArea {
    override fun register(router: Router) {
        router.post("pusher/auth", Access.TOKEN) { call ->
            val channels = call.query["channel_names"]
            if (channels == null) {
                val form = form(call.body)
                authorize(call, form["socket_id"].orEmpty(), form["channel_name"].orEmpty())
            } else {
                val socketId = call.query("socket_id").orEmpty()
                JsonObject().apply {
                    channels.forEach { channel ->
                        val result = try {
                            result(200, authorize(call, socketId, channel))
                        } catch (e: ApiError) {
                            result(e.status, JsonPrimitive(e.message))
                        }
                        add(channel, result)
                    }
                }
            }
        }
    }

    private fun result(status: Int, data: JsonElement) =
        JsonObject().apply { addProperty("status", status); add("data", data) }

    /** {auth} for [channel] and [socketId]; on a presence channel also {channel_data}, the calling member. */
    private fun authorize(call: Call, socketId: String, channel: String): JsonObject {
        if (socketId.isEmpty() || channel.isEmpty()) throw ApiError(400, "Missing socket_id or channel_name")
        // A member's own channel is signed for that member alone.
        val owner = call.store.objects("members").firstOrNull { it.str("channel_name") == channel }
        if (owner != null && owner.long("id") != call.session?.memberId) throw ApiError(403, "Not your channel: $channel")
        val answer = JsonObject()
        if (channel.startsWith("presence-")) {
            val member = call.member
            val channelData = JsonObject().apply {
                addProperty("user_id", member.long("id").toString())
                add("user_info", JsonObject().apply {
                    addProperty("id", member.long("id"))
                    addProperty("name", member.str("name"))
                    addProperty("first_name", member.str("first_name"))
                    addProperty("image_url", member.str("avatar_url"))
                    member.get("role")?.let { add("role", it) }
                })
            }.toString()
            answer.addProperty("auth", RealtimeServer.sign(socketId, channel, channelData))
            answer.addProperty("channel_data", channelData)
        } else {
            answer.addProperty("auth", RealtimeServer.sign(socketId, channel))
        }
        return answer
    }

    private fun form(body: String): Map<String, String> = body.split('&').filter { '=' in it }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }
}
