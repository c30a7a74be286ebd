/*
 * Stand-in for the app's API server: the routes of chat (conversations, messages, read state,
 * mute and leave, the first message of a pair, the conversation starter) and of the AI helpers
 * (chat completion, the about-me generator and its rating). Answers are computed from the Store
 * and the request (StandInServer says how the server runs); the AI service is not here, so its
 * answers are made from what the request gives (the user input, the answers). A stored message is
 * published on its conversation's realtime channel ("new_message").
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.time.temporal.ChronoUnit

object ChatRoutes : RouteArea {
    private const val NETWORK = "api/v1/networks/{network_id}"

    override fun register(router: Router) {
        // The caller's conversations (not the ones left), newest first; by term, kind or exact members.
        router.get("$NETWORK/get_conversations") { call ->
            val me = call.memberId
            val term = call.query("term")?.trim()?.lowercase().orEmpty()
            val kinds = call.query["filters"].orEmpty().filter { it.isNotBlank() }
            val with = call.query["member_ids"]?.mapNotNull { it.toLongOrNull() }?.plus(me)?.toSet()
            val found = mine(call).filter { c ->
                (kinds.isEmpty() || c.str("type") in kinds) &&
                    (with == null || memberIds(c).toSet() == with) &&
                    (term.isEmpty() || title(call, c, me).lowercase().contains(term) ||
                        messages(call, c).any { it.str("text").lowercase().contains(term) })
            }.sortedByDescending { it.str("last_message_at") }
            call.page(found.map { conversation(call, it, me) }, 25)
        }

        router.get("$NETWORK/get_conversation/{conversation_id}") { call ->
            conversation(call, own(call), call.memberId)
        }

        // A page of messages (oldest first): before max_message_id, after min_message_id, around message_id, else the newest.
        router.get("$NETWORK/get_messages/{conversation_id}") { call ->
            val all = messages(call, own(call)).filter { it.long("reply_to_id") == (call.queryLong("reply_to_id") ?: -1L) }
            val size = call.queryInt("page_size", 25).coerceAtLeast(1)
            val max = call.queryLong("max_message_id")
            val min = call.queryLong("min_message_id")
            val around = call.queryLong("message_id")
            val (from, to) = when {
                around != null -> all.indexOfFirst { it.long("id") >= around }.let { at ->
                    val start = ((if (at < 0) all.size else at) - size / 2).coerceIn(0, maxOf(0, all.size - size))
                    start to minOf(all.size, start + size)
                }
                min != null -> all.indexOfFirst { it.long("id") > min }.let { at ->
                    val start = if (at < 0) all.size else at
                    start to minOf(all.size, start + size)
                }
                else -> all.indexOfFirst { max != null && it.long("id") >= max }.let { at ->
                    val end = if (at < 0) all.size else at
                    maxOf(0, end - size) to end
                }
            }
            JsonObject().apply {
                add("items", JsonArray().apply { all.subList(from, to).forEach { add(message(call, it)) } })
                addProperty("total_count", all.size)
                addProperty("total_count_before", from)
                addProperty("total_count_after", all.size - to)
            }
        }

        router.get("$NETWORK/get_message/{conversation_id}/{message_id}") { call ->
            val id = call.id("message_id")
            message(call, messages(call, own(call)).firstOrNull { it.long("id") == id } ?: throw ApiError(404, "No such message"))
        }

        router.post("$NETWORK/send_message/{conversation_id}") { call ->
            val c = own(call)
            message(call, post(call, c, call.queryLong("reply_to_id") ?: call.obj.long("reply_to_id")))
        }

        // The first message to members the caller has no conversation with yet: the conversation is made (or found) with it.
        router.post("$NETWORK/send_first_pair_message") { call ->
            val me = call.memberId
            val others = call.obj.getAsJsonArray("user_ids")?.map { it.asLong }?.filter { it != me }?.distinct().orEmpty()
            if (others.isEmpty()) throw ApiError(422, "Choose who to message")
            others.forEach { if (call.store.member(it) == null) throw ApiError(404, "No such member: $it") }
            val members = (listOf(me) + others).toSet()
            val c = call.store.objects("conversations").firstOrNull { memberIds(it).toSet() == members && it.str("type") == "private" }
                ?: call.store.add("conversations", JsonObject().apply {
                    val id = call.store.nextId()
                    val now = now()
                    addProperty("id", id)
                    addProperty("type", "private")
                    add("member_ids", JsonArray().apply { members.forEach { add(it) } })
                    addProperty("channel_name", "private-conversation-$id")
                    addProperty("created_at", now)
                    addProperty("updated_at", now)
                    addProperty("last_message_at", now)
                })
            post(call, c, -1L)
            conversation(call, c, me)
        }

        // Everything up to the newest message counts as read by the caller.
        router.put("$NETWORK/mark_messages_read/{conversation_id}") { call ->
            val me = call.memberId
            val c = own(call)
            read(c).addProperty(me.toString(), messages(call, c).maxOfOrNull { it.long("id") } ?: 0L)
            JsonObject().apply {
                addProperty("conversation_id", c.long("id"))
                addProperty("space_type", c.str("type"))
                addProperty("unread_conversation_message_count", unread(call, c, me))
                addProperty("network_unread_message_count", mine(call).sumOf { unread(call, it, me) })
            }
        }

        router.put("$NETWORK/update_mute_for_space/{conversation_id}") { call ->
            val muted = call.query("muted")?.toBooleanStrictOrNull() ?: throw ApiError(422, "Say whether to mute")
            toggle(own(call), "muted_ids", call.memberId, muted)
            JsonObject()
        }

        // Leaving: the conversation drops out of the caller's list until a new message comes.
        router.delete("$NETWORK/archive_conversation/{conversation_id}") { call ->
            toggle(own(call), "archived_ids", call.memberId, true)
            JsonObject()
        }

        // An opening line for a first message to the recipient, from what the store knows of them.
        router.get("$NETWORK/fetch_conversation_starter") { call ->
            val recipient = call.queryLong("recipient_id")?.let { call.store.member(it) } ?: throw ApiError(404, "No such member")
            val about = recipient.str("short_bio").ifBlank { recipient.str("location") }
            JsonObject().apply {
                addProperty("message", "Hi ${recipient.str("first_name")}! " +
                    if (about.isNotBlank()) "I read \"$about\" on your profile. Tell me more?"
                    else "What are you growing in ${call.store.network.str("name")} these days?")
            }
        }

        router.post("$NETWORK/ai_chat_completion") { call ->
            val input = input(call)
            val max = call.obj.int("max_tokens", Int.MAX_VALUE).coerceAtLeast(1)
            val text = input.split(Regex("\\s+")).take(max).joinToString(" ")
            JsonObject().apply {
                addProperty("text", text)
                addProperty("interaction_id", interaction(call, "chat_completion", text))
            }
        }

        router.post("$NETWORK/ai_chat_completion_items") { call ->
            val parts = input(call).split(Regex("[,;\\n]+|\\.\\s+")).map { it.trim().trimEnd('.') }.filter { it.isNotEmpty() }
            val count = call.obj.int("item_count", parts.size).coerceAtLeast(0)
            val id = interaction(call, "chat_completion_items", parts.take(count).joinToString("\n"))
            JsonObject().apply {
                add("items", JsonArray().apply {
                    parts.take(count).forEachIndexed { i, text ->
                        add(JsonObject().apply {
                            addProperty("text", text)
                            addProperty("interaction_index", i)
                            addProperty("interaction_id", id)
                        })
                    }
                })
            }
        }

        router.post("$NETWORK/ai_chat_completion_yes_no") { call ->
            val answer = !Regex("\\b(no|not|never|don't|can't)\\b").containsMatchIn(input(call).lowercase())
            JsonObject().apply {
                addProperty("response", answer)
                addProperty("interaction_id", interaction(call, "chat_completion_yes_no", answer.toString()))
            }
        }

        router.get("$NETWORK/get_about_me_questions") { call ->
            call.store.obj("about_me_questions").deepCopy()
        }

        // An "about me" text made from the answers given to the questions of the prompt version asked for.
        router.post("$NETWORK/generate_about_me") { call ->
            val questions = call.store.obj("about_me_questions")
            if (call.obj.str("prompt_version") != questions.str("prompt_version")) throw ApiError(422, "Unknown prompt version")
            val answers = call.obj.getAsJsonObject("answers")?.entrySet()
                ?.filter { questions.getAsJsonObject("questions")?.has(it.key) == true && it.value.asString.isNotBlank() }.orEmpty()
            if (answers.isEmpty()) throw ApiError(422, "Answer at least one question")
            val text = answers.joinToString(" ") { a -> a.value.asString.trim().replaceFirstChar { it.uppercase() }.let { if (it.last() in ".!?") it else "$it." } }
            JsonObject().apply {
                addProperty("text", text)
                addProperty("interaction_id", interaction(call, "about_me", text))
            }
        }

        router.post("$NETWORK/rate_ai_interaction/{interaction_id}") { call ->
            val interaction = call.store.require("ai_interactions", call.id("interaction_id"))
            if (interaction.long("member_id") != (call.session?.memberId ?: -1L)) throw ApiError(404, "No such interaction")
            val sentiment = call.obj.str("sentiment")
            if (sentiment.isBlank()) throw ApiError(422, "Missing sentiment")
            interaction.add("rating", call.obj.deepCopy())
            JsonObject()
        }
    }

    private fun now(): String = Instant.now().truncatedTo(ChronoUnit.MILLIS).toString()

    private fun memberIds(c: JsonObject): List<Long> = c.getAsJsonArray("member_ids")?.map { it.asLong }.orEmpty()

    private fun ids(c: JsonObject, key: String): JsonArray = c.getAsJsonArray(key) ?: JsonArray().also { c.add(key, it) }

    private fun toggle(c: JsonObject, key: String, me: Long, on: Boolean) {
        val list = ids(c, key)
        list.removeAll { it.asLong == me }
        if (on) list.add(me)
    }

    private fun read(c: JsonObject): JsonObject = c.getAsJsonObject("read") ?: JsonObject().also { c.add("read", it) }

    /** The caller's conversations that they have not left. */
    private fun mine(call: Call): List<JsonObject> {
        val me = call.memberId
        return call.store.objects("conversations").filter { c -> me in memberIds(c) && ids(c, "archived_ids").none { it.asLong == me } }
    }

    /** The conversation of the path, if the caller is in it (else 404). */
    private fun own(call: Call): JsonObject {
        val c = call.store.require("conversations", call.id("conversation_id"))
        if (call.memberId !in memberIds(c)) throw ApiError(404, "No such conversation")
        return c
    }

    private fun messages(call: Call, c: JsonObject): List<JsonObject> =
        call.store.objects("chat_messages").filter { it.long("conversation_id") == c.long("id") }.sortedBy { it.long("id") }

    private fun unread(call: Call, c: JsonObject, me: Long): Int {
        val seen = read(c).get(me.toString())?.asLong ?: 0L
        return messages(call, c).count { it.long("user_id") != me && it.long("id") > seen }
    }

    /** Stores the caller's message from the body (refused when it holds neither text nor asset) and tells the channel. */
    private fun post(call: Call, c: JsonObject, replyTo: Long): JsonObject {
        val me = call.memberId
        val text = call.obj.str("text").trim()
        val asset = call.obj.long("asset_id")
        if (text.isEmpty() && asset < 0) throw ApiError(422, "A message can't be empty")
        val now = now()
        val stored = call.store.add("chat_messages", JsonObject().apply {
            addProperty("id", call.store.nextId())
            addProperty("conversation_id", c.long("id"))
            addProperty("user_id", me)
            addProperty("type", if (text.isEmpty()) "image" else "text")
            addProperty("text", text)
            if (asset >= 0) addProperty("asset_id", asset)
            addProperty("reply_to_id", replyTo)
            addProperty("created_at", now)
        })
        c.addProperty("last_message_at", now)
        c.addProperty("updated_at", now)
        c.add("archived_ids", JsonArray())
        read(c).addProperty(me.toString(), stored.long("id"))
        RealtimeServer.publish(c.str("channel_name"), "new_message", message(call, stored))
        val link = MediaRoutes.appLink(call.store, "spaces/${call.id("network_id")}/conversations/${c.long("id")}")
        memberIds(c).forEach { MediaRoutes.notify(call.store, it, "${call.member.str("name")} sent you a message", link, me) }
        return stored
    }

    private fun person(member: JsonObject?): JsonObject = JsonObject().apply {
        if (member == null) return@apply
        listOf("id", "name", "first_name", "last_name", "avatar_url", "enabled_features").forEach { k -> member.get(k)?.let { add(k, it.deepCopy()) } }
    }

    /** A stored message as the app reads a ChatMessageData. */
    private fun message(call: Call, m: JsonObject): JsonObject = JsonObject().apply {
        addProperty("id", m.long("id"))
        addProperty("conversation_id", m.long("conversation_id"))
        addProperty("created_at", m.str("created_at"))
        add("user", person(call.store.member(m.long("user_id"))))
        addProperty("type", m.str("type"))
        addProperty("html_text", m.str("text").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
        addProperty("reply_to_id", m.long("reply_to_id"))
        addProperty("reply_count", call.store.objects("chat_messages").count { it.long("reply_to_id") == m.long("id") })
    }

    private fun title(call: Call, c: JsonObject, me: Long): String =
        c.str("title").ifBlank { memberIds(c).filter { it != me }.mapNotNull { call.store.member(it)?.str("name") }.joinToString(", ") }

    /** A conversation as the caller reads a ConversationData: last message, own unread count and mute. */
    private fun conversation(call: Call, c: JsonObject, me: Long): JsonObject = JsonObject().apply {
        val members = memberIds(c).mapNotNull { call.store.member(it) }
        addProperty("id", c.long("id"))
        addProperty("title", title(call, c, me))
        addProperty("type", c.str("type"))
        add("avatar_urls", JsonArray().apply { members.filter { it.long("id") != me }.forEach { add(it.str("avatar_url")) } })
        listOf("created_at", "updated_at", "last_message_at", "channel_name").forEach { addProperty(it, c.str(it)) }
        add("users", JsonArray().apply { members.forEach { add(person(it)) } })
        add("other_user_ids", JsonArray().apply { members.map { it.long("id") }.filter { it != me }.forEach { add(it) } })
        addProperty("member_count", members.size)
        messages(call, c).lastOrNull()?.let { add("last_message", message(call, it)) }
        addProperty("muted", ids(c, "muted_ids").any { it.asLong == me })
        addProperty("unread_message_count", unread(call, c, me))
    }

    private fun input(call: Call): String =
        call.obj.str("user_input").trim().ifEmpty { throw ApiError(422, "Say something first") }

    /** Records an answer of the AI stand-in for the caller, to be rated later; gives its id. */
    private fun interaction(call: Call, kind: String, text: String): Long = call.store.nextId().also { id ->
        call.store.add("ai_interactions", JsonObject().apply {
            addProperty("id", id)
            addProperty("kind", kind)
            addProperty("member_id", call.session?.memberId ?: -1L)
            addProperty("text", text)
        })
    }
}
