/*
 * Stand-in for the app's API server: the routes of media, uploads, notifications and links, and
 * the stand-in of the Kaltura upload service that the upload grant points at (on this same server).
 * Answers are computed from the Store and the request (StandInServer says how the server runs).
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.util.UUID

object MediaRoutes : RouteArea {
    private const val NETWORK = "api/v1/networks/{network_id}"

    /** The Kaltura stand-in's upload path (under the server's base URL); the grant's upload_url. */
    private const val KALTURA_UPLOAD = "kaltura/upload_token"

    /** The bytes of one chunk of a video upload. */
    private const val CHUNK_SIZE = 1L shl 20

    /**
     * Makes a notification for [recipientId] (what the server does when others comment, cheer,
     * message): [text] as the member reads it, [link] the app link it opens (see [appLink]), made
     * by [actorId]. None for a member's own action or an unknown recipient. Other areas call this.
     */
    fun notify(store: Store, recipientId: Long, text: String, link: String, actorId: Long? = null): JsonObject? {
        if (recipientId == actorId || store.member(recipientId) == null) return null
        val actor = actorId?.let { store.member(it) }
        return store.add("notifications", JsonObject().apply {
            addProperty("id", store.nextId())
            addProperty("recipient_id", recipientId)
            add("actor_ids", JsonArray().apply { actorId?.let { add(it) } })
            addProperty("text", text)
            addProperty("avatar_url", actor?.str("avatar_url") ?: "")
            addProperty("link", link)
            addProperty("is_read", false)
            addProperty("last_activity_at", Instant.now().toString())
        })
    }

    /** The app's own link to [path] of the network ("spaces/1/posts/5" gives "<scheme>://spaces/1/posts/5"). */
    fun appLink(store: Store, path: String): String = StartRoutes.appScheme(store) + path.trimStart('/')

    /** How many of the member's notifications are unread (the user's unread_notification_count). */
    fun unreadCount(store: Store, memberId: Long): Int =
        store.objects("notifications").count { it.long("recipient_id") == memberId && !it.bool("is_read") }

    /** An uploaded asset, for the routes that attach one (a post's image or video). */
    fun asset(store: Store, id: Long): JsonObject? = store.find("assets", id)

    override fun register(router: Router) {
        // The caller's notifications, newest first.
        router.get("$NETWORK/get_notifications") { call ->
            val me = call.memberId
            call.page(mine(call, me).sortedByDescending { it.long("id") })
        }

        router.put("$NETWORK/read_notification/{notification_id}") { call ->
            val notification = mine(call, call.memberId).firstOrNull { it.long("id") == call.id("notification_id") }
                ?: throw ApiError(404, "No such notification")
            notification.addProperty("is_read", true)
            JsonObject()
        }

        router.put("$NETWORK/mark_all_notification_as_read") { call ->
            mine(call, call.memberId).forEach { it.addProperty("is_read", true) }
            JsonObject()
        }

        // The members whose actions made the notification.
        router.get("$NETWORK/get_notification_members/{notification_id}") { call ->
            val notification = mine(call, call.memberId).firstOrNull { it.long("id") == call.id("notification_id") }
                ?: throw ApiError(404, "No such notification")
            val members = notification.getAsJsonArray("actor_ids").mapNotNull { call.store.member(it.asLong) }
            call.page(members.map { StartRoutes.user(call, it) })
        }

        // A device's push token, for the installation of the caller's application token.
        router.put("api/v1/update_installation") { call ->
            val token = call.session!!.token
            val installation = call.store.objects("installations").firstOrNull { it.str("app_token") == token }
                ?: call.store.add("installations", JsonObject().apply {
                    addProperty("id", call.store.nextId())
                    addProperty("app_token", token)
                })
            installation.addProperty("device_token", call.obj.str("device_token"))
            call.session.memberId?.let { installation.addProperty("member_id", it) }
            JsonObject()
        }

        // An image sent inline (a base64 data URI under asset.data) or by its source URL.
        router.post("api/v1/upload_asset") { call ->
            val body = call.obj
            val inline = body.getAsJsonObject("asset")
            val data = inline?.str("data") ?: ""
            val source = body.str("source_url")
            if (!data.startsWith("data:") && source.isBlank()) throw ApiError(422, "No image to upload")
            val mime = if (data.startsWith("data:")) data.substringAfter("data:").substringBefore(';') else "image/jpeg"
            val name = inline?.str("file_name")?.takeIf { it.isNotBlank() } ?: source.substringAfterLast('/').ifBlank { "asset.jpg" }
            newAsset(call, name, mime, body.str("asset_style"), body.bool("is_main_image"), source.takeIf { data.isEmpty() })
        }

        // A file sent as a multipart form part (its name, type and bytes).
        router.post("api/v1/upload_asset_multipart") { call ->
            val part = parts(call).firstOrNull { it.filename != null } ?: throw ApiError(422, "No file to upload")
            if (part.size == 0) throw ApiError(422, "The file is empty")
            newAsset(call, part.filename!!, part.type, call.query("asset_style") ?: "", call.query("is_main_image") == "true", null)
        }

        // A Kaltura upload session for a video of file_size bytes, split into chunks.
        router.post("api/v1/request_kaltura_upload_grant") { call ->
            val body = call.obj
            val size = body.long("file_size", -1L)
            val uploadId = UUID.randomUUID().toString().replace("-", "")
            val session = UUID.randomUUID().toString().replace("-", "")
            val count = if (size > 0) ((size + CHUNK_SIZE - 1) / CHUNK_SIZE).toInt() else 1
            call.store.add("video_uploads", JsonObject().apply {
                addProperty("id", uploadId)
                addProperty("kaltura_session", session)
                addProperty("member_id", call.memberId)
                addProperty("space_id", body.long("space_id"))
                addProperty("asset_style", body.str("asset_style"))
                addProperty("file_size", size)
                addProperty("chunk_count", count)
                addProperty("chunks_received", 0)
                addProperty("bytes_received", 0L)
                addProperty("complete", false)
            })
            JsonObject().apply {
                addProperty("kaltura_session", session)
                addProperty("upload_url", StandInServer.baseUrl + "$KALTURA_UPLOAD/$uploadId?ks=$session")
                addProperty("upload_id", uploadId)
                addProperty("chunk_size", CHUNK_SIZE)
                add("chunks", JsonArray().apply {
                    for (i in 0 until count) add(JsonObject().apply {
                        addProperty("index", i)
                        addProperty("resume", i > 0)
                        addProperty("final_chunk", i == count - 1)
                        addProperty("resume_at", if (i > 0) i * CHUNK_SIZE else -1L)
                        // The last chunk is the file's remainder.
                        if (i == count - 1 && size > 0) addProperty("override_chunk_size", size - i * CHUNK_SIZE)
                    })
                })
            }
        }

        // The Kaltura stand-in: one chunk of an upload (form part "fileData"); the session in the URL authorises it.
        router.post("$KALTURA_UPLOAD/{upload_id}", Access.OPEN) { call ->
            val upload = call.store.objects("video_uploads").firstOrNull {
                it.str("id") == call.param("upload_id") && it.str("kaltura_session") == call.query("ks")
            } ?: throw ApiError(404, "No such upload token")
            if (upload.bool("complete")) throw ApiError(409, "The upload is already complete")
            val part = parts(call).firstOrNull { it.name == "fileData" } ?: throw ApiError(422, "No fileData part")
            upload.addProperty("file_name", part.filename ?: "video")
            upload.addProperty("mime_type", part.type)
            upload.addProperty("chunks_received", upload.int("chunks_received") + 1)
            upload.addProperty("bytes_received", upload.long("bytes_received", 0L) + part.size)
            if (call.query("finalChunk") == "true") upload.addProperty("complete", true)
            JsonObject().apply {
                addProperty("id", upload.str("id"))
                addProperty("userId", upload.long("member_id").toString())
                addProperty("status", if (upload.bool("complete")) "2" else "1")
                addProperty("fileName", upload.str("file_name"))
                addProperty("createdAt", Instant.now().toString())
                addProperty("updatedAt", Instant.now().toString())
            }
        }

        // A complete upload becomes a video asset of the caller.
        router.post("api/v1/kaltura_store_upload") { call ->
            val body = call.obj
            val upload = call.store.objects("video_uploads").firstOrNull {
                it.str("id") == body.str("upload_id") && it.str("kaltura_session") == body.str("kaltura_session")
            } ?: throw ApiError(404, "No such upload")
            if (upload.long("member_id") != call.memberId) throw ApiError(404, "No such upload")
            if (!upload.bool("complete")) throw ApiError(422, "The upload is not complete")
            val asset = newAsset(call, upload.str("file_name"), upload.str("mime_type"), body.str("asset_style"), false, null)
            asset.addProperty("video_url", asset.str("asset_url"))
            call.store.list("video_uploads").remove(upload)
            JsonObject().apply {
                addProperty("asset_id", asset.long("id"))
                addProperty("status", asset.str("status"))
                addProperty("video_url", asset.str("video_url"))
            }
        }
    }

    /** The caller's notifications. */
    private fun mine(call: Call, memberId: Long): List<JsonObject> =
        call.store.objects("notifications").filter { it.long("recipient_id") == memberId }

    /** A new asset of the caller, in the keys the app's AssetData reads. */
    private fun newAsset(call: Call, name: String, mime: String, style: String, isMain: Boolean, sourceUrl: String?): JsonObject {
        val id = call.store.nextId()
        return call.store.add("assets", JsonObject().apply {
            addProperty("id", id)
            addProperty("creator_id", call.memberId)
            addProperty("original_filename", name)
            addProperty("mime_type", mime)
            addProperty("is_image", mime.startsWith("image/"))
            addProperty("status", "ready")
            addProperty("asset_style", style)
            addProperty("is_main_image", isMain)
            addProperty("asset_url", sourceUrl ?: (StandInServer.baseUrl + "assets/$id/$name"))
        })
    }

    private class Part(val name: String?, val filename: String?, val type: String, val size: Int)

    /** The parts of a multipart/form-data body (their sizes counted on the body as the server read it). */
    private fun parts(call: Call): List<Part> {
        val boundary = call.headers["content-type"]?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) throw ApiError(400, "Not a multipart body")
        return call.body.split("--$boundary").mapNotNull { raw ->
            val split = raw.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: return@mapNotNull null
            val head = raw.substring(0, split)
            fun attr(key: String) = Regex("\\b$key=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            val type = Regex("(?i)content-type:\\s*(\\S+)").find(head)?.groupValues?.get(1) ?: "application/octet-stream"
            Part(attr("name"), attr("filename"), type, raw.length - split - 4 - 2)
        }
    }
}
