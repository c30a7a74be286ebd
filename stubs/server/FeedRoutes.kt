/*
 * Stand-in for the app's API server: the routes of feed and posts (feeds, posts, comments, cheers,
 * polls, saved and hidden posts, prompts, mentions, link previews, text enhancement, GIFs).
 * Answers are computed from the Store and the request (StandInServer says how the server runs).
 * Lists: "posts", "comments", "cheers" (of posts), "comment_cheers", "poll_answers",
 * "embedded_links"; what a member did (cheered, saved, answered, hid...) is kept on the member as
 * the keys get_user gives (cheered_post_ids, saved_post_ids, ...). From data.json: "feed_prompts",
 * "text_enhancement_types", "gifs", and in "posts" a host's post pinned (pin_types: hosts pin on the
 * web, the app can't).
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.net.URI
import java.time.Instant

object FeedRoutes : RouteArea {
    private const val NETWORK = "api/v1/networks/{network_id}"

    /** Feed filter ids (the network's "filters") and the post types each lets through. */
    private val FILTER_TYPES = mapOf(
        "posts" to setOf("tip", "introduction"),
        "polls_and_questions" to setOf("poll", "question"),
        "articles" to setOf("article", "space_page", "quiz"),
        "events" to setOf("event", "event_page")
    )

    override fun register(router: Router) {
        // ---- Feeds ------------------------------------------------------------------------------

        // The feed of a space (the network's id: the whole network), by the query's sort (newest
        // first by default), narrowed by filter[] and tag_ids[], paged by page or max_position.
        router.get("$NETWORK/get_space_feed/{space_id}") { call ->
            val spaceId = call.id("space_id")
            val tagIds = call.query["tag_ids"].orEmpty().mapNotNull { it.toLongOrNull() }
            val filters = call.query["filter"].orEmpty()
            val unknown = filters.filter { it !in FILTER_TYPES }
            if (unknown.isNotEmpty()) throw ApiError(422, "Unknown filter: ${unknown.joinToString()}")
            val posts = visiblePosts(call)
                .filter { inSpace(call, it, spaceId) }
                .filter { post -> tagIds.isEmpty() || tagIds.any { it in tagIdsOf(post) } }
                .filter { post -> filters.isEmpty() || filters.any { kindOf(post) in FILTER_TYPES.getValue(it) } }
            val items = sorted(call, posts).map { feedItem(call, it) }
            val prompts = if (spaceId == call.id("network_id") && tagIds.isEmpty() && filters.isEmpty()) promptItems(call) else emptyList()
            feedPage(call, prompts + items)
        }

        // A member's posts, newest first.
        router.get("$NETWORK/get_member_feed/{member_id}") { call ->
            val memberId = call.id("member_id")
            call.store.member(memberId) ?: throw ApiError(404, "No such member")
            feedPage(call, visiblePosts(call).filter { it.long("creator_id") == memberId }.sortedByDescending { it.long("id") }.map { feedItem(call, it) })
        }

        // The posts of a space pinned under pin_type (a post's "pin_types").
        router.get("$NETWORK/get_pinned_feed/{space_id}") { call ->
            val spaceId = call.id("space_id")
            val pinType = call.query("pin_type").orEmpty()
            feedPage(call, visiblePosts(call)
                .filter { inSpace(call, it, spaceId) }
                .filter { post -> post.getAsJsonArray("pin_types")?.any { it.asString == pinType } == true }
                .sortedByDescending { it.long("id") }.map { feedItem(call, it) })
        }

        // The caller's saved posts, the last saved first.
        router.get("$NETWORK/get_saved_posts") { call ->
            val posts = ids(call.member, "saved_post_ids").reversed().mapNotNull { call.store.find("posts", it) }
            feedPage(call, posts.map { feedItem(call, it) })
        }

        router.post("$NETWORK/add_saved_post") { call -> save(call, post(call, call.obj.long("id")).long("id"), true) }

        router.delete("$NETWORK/remove_saved_post/{post_id}") { call -> save(call, call.id("post_id"), false) }

        // Hides a post from the caller's feeds ("unfollow", "not_interesting", "spam", ...).
        router.post("$NETWORK/blacklist_post/{post_id}") { call ->
            val post = post(call, call.id("post_id"))
            val type = call.obj.str("blacklist_type").ifEmpty { throw ApiError(422, "Choose why to hide the post") }
            memberMap(call.member, "blacklisted_by_post_id").addProperty(post.long("id").toString(), type)
            JsonObject()
        }

        router.delete("$NETWORK/un_blacklist_post/{post_id}") { call ->
            memberMap(call.member, "blacklisted_by_post_id").remove(call.id("post_id").toString())
            JsonObject()
        }

        // A prompt of the feed dismissed by the caller (for good, or until the next session).
        router.post("$NETWORK/dismiss_prompt") { call ->
            val promptId = call.query("prompt_id").orEmpty()
            if (call.store.objects("feed_prompts").none { prompt -> promptIdsOf(prompt).contains(promptId) })
                throw ApiError(404, "No such prompt")
            val dismissed = call.member.getAsJsonArray("dismissed_prompt_ids") ?: JsonArray().also { call.member.add("dismissed_prompt_ids", it) }
            if (!dismissed.contains(JsonPrimitive(promptId))) dismissed.add(promptId)
            JsonObject()
        }

        // ---- Posts ------------------------------------------------------------------------------

        router.get("$NETWORK/get_post/{post_id}") { call -> renderPost(call, post(call, call.id("post_id"))) }

        // The posts before and after a post in its space (by id).
        router.get("$NETWORK/get_more_posts/{post_id}") { call ->
            val post = post(call, call.id("post_id"))
            val same = visiblePosts(call).filter { it.long("space_id") == post.long("space_id") }.sortedBy { it.long("id") }
            val index = same.indexOfFirst { it.long("id") == post.long("id") }
            JsonObject().apply {
                same.getOrNull(index - 1)?.let { add("previous_post", renderPost(call, it)) }
                same.getOrNull(index + 1)?.let { add("next_post", renderPost(call, it)) }
            }
        }

        router.post("$NETWORK/post") { call ->
            val body = call.obj
            val now = Instant.now().toString()
            val post = JsonObject().apply {
                addProperty("id", call.store.nextId())
                addProperty("creator_id", call.memberId)
                addProperty("status", "posted")
                addProperty("created_at", now)
                addProperty("last_activity_at", now)
                addProperty("comments_enabled", true)
                addProperty("cheers_enabled", true)
            }
            applyBody(call, post, body)
            call.store.add("posts", post)
            publishPost(call, post, "feed_update")
            renderPost(call, post)
        }

        // An edit by the post's creator (or a host): text, type, title, choices, space, status.
        router.put("$NETWORK/update_post/{post_id}") { call ->
            val post = ownPost(call)
            applyBody(call, post, call.obj)
            post.addProperty("last_edited_at", Instant.now().toString())
            publishPost(call, post, "update_post")
            renderPost(call, post)
        }

        // Moves a post to another space; "recreate" starts it over without its cheers and comments.
        router.patch("$NETWORK/patch_post/{post_id}") { call ->
            val post = ownPost(call)
            val body = call.obj
            if (body.has("tags")) setSpace(call, post, body.getAsJsonArray("tags"))
            if (body.bool("recreate")) {
                dropActivity(call, post.long("id"))
                post.addProperty("created_at", Instant.now().toString())
            }
            publishPost(call, post, "update_post")
            JsonObject()
        }

        router.delete("$NETWORK/delete_post/{post_id}") { call ->
            val post = ownPost(call)
            val id = post.long("id")
            call.store.remove("posts", id)
            dropActivity(call, id)
            publishPost(call, post, "remove_post")
            JsonObject()
        }

        // The places a post can go (the network and its spaces) whose name holds the term; with
        // can_create_content, only those the caller may post in.
        router.get("$NETWORK/get_tags") { call ->
            val term = call.query("term").orEmpty().trim().lowercase()
            val excluded = call.query["excluded_space_ids"].orEmpty().mapNotNull { it.toLongOrNull() }
            val creating = call.query("can_create_content") == "true"
            val tags = listOf(StartRoutes.network(call)).filter { !creating || mayPost(call, it, true) }.map { tag(it, "Network", false) } +
                call.store.objects("spaces").filter { !creating || mayPost(call, it, false) }.map { tag(it, "SolmeBex", true) }
            call.page(tags.filter { it.long("id") !in excluded && it.str("name").lowercase().contains(term) })
        }

        // ---- Cheers -----------------------------------------------------------------------------

        router.post("$NETWORK/cheer_post/{post_id}") { call ->
            val post = post(call, call.id("post_id"))
            if (!post.bool("cheers_enabled", true)) throw ApiError(422, "Cheers are turned off for this post")
            val id = post.long("id")
            cheer(call, "cheers", "post_id", id, "cheered_post_ids") {
                MediaRoutes.notify(call.store, post.long("creator_id"), "${call.member.str("name")} cheered your post", MediaRoutes.appLink(call.store, "spaces/${call.id("network_id")}/posts/$id"), call.memberId)
            }.also { activity(call, post) }
        }

        router.delete("$NETWORK/un_cheer_post/{post_id}") { call ->
            val post = post(call, call.id("post_id"))
            unCheer(call, "cheers", "post_id", post.long("id"), "cheered_post_ids").also { activity(call, post) }
        }

        // Who cheered a post, the latest first.
        router.get("$NETWORK/get_cheers/{post_id}") { call ->
            val id = post(call, call.id("post_id")).long("id")
            call.page(call.store.objects("cheers").filter { it.long("post_id") == id }.sortedByDescending { it.long("id") }.map { renderCheer(call, it) }, 10)
        }

        router.post("$NETWORK/cheer_comment/{post_id}/{comment_id}") { call ->
            cheer(call, "comment_cheers", "comment_id", comment(call).long("id"), "cheered_comment_ids") {}
        }

        router.delete("$NETWORK/un_cheer_comment/{post_id}/{comment_id}") { call ->
            unCheer(call, "comment_cheers", "comment_id", comment(call).long("id"), "cheered_comment_ids")
        }

        // ---- Comments ---------------------------------------------------------------------------

        // The root comments of a post, oldest first: the latest page, or those before
        // max_comment_id, after min_comment_id, or around comment_id.
        router.get("$NETWORK/get_comments/{post_id}") { call -> thread(call, -1L) }

        router.get("$NETWORK/get_children_comments/{post_id}") { call ->
            thread(call, call.queryLong("parent_comment_id") ?: throw ApiError(422, "Missing parent_comment_id"))
        }

        router.get("$NETWORK/get_single_comment/{post_id}/{comment_id}") { call -> renderComment(call, comment(call)) }

        router.post("$NETWORK/post_comment/{post_id}") { call -> addComment(call, -1L) }

        router.post("$NETWORK/post_child_comment/{post_id}/{reply_to_id}") { call ->
            val parent = call.store.require("comments", call.id("reply_to_id"))
            if (parent.long("post_id") != call.id("post_id")) throw ApiError(404, "No such comment on this post")
            // A reply always hangs under a root comment.
            addComment(call, if (parent.long("reply_to_id") == -1L) parent.long("id") else parent.long("reply_to_id"))
        }

        router.put("$NETWORK/update_comment/{post_id}/{comment_id}") { call ->
            val comment = comment(call)
            if (comment.long("user_id") != call.memberId) throw ApiError(422, "Only its writer can edit a comment")
            applyComment(call, comment, call.obj)
            comment.addProperty("updated_at", Instant.now().toString())
            renderComment(call, comment)
        }

        router.delete("$NETWORK/delete_comment/{post_id}/{comment_id}") { call ->
            val comment = comment(call)
            if (comment.long("user_id") != call.memberId && !call.member.bool("is_host")) throw ApiError(422, "Only its writer or a host can delete a comment")
            val id = comment.long("id")
            call.store.list("comments").removeAll { it.asJsonObject.let { c -> c.long("id") == id || c.long("reply_to_id") == id } }
            activity(call, post(call, comment.long("post_id")))
            JsonObject()
        }

        // ---- Polls ------------------------------------------------------------------------------

        // The caller's answer to a poll (a new answer replaces the earlier one).
        router.post("$NETWORK/answer_poll/{post_id}") { call ->
            val post = post(call, call.id("post_id"))
            val choiceId = call.obj.str("choice_id")
            val choice = choices(post).firstOrNull { it.str("id") == choiceId } ?: throw ApiError(422, "Choose one of the poll's answers")
            val id = post.long("id")
            call.store.list("poll_answers").removeAll { it.asJsonObject.let { a -> a.long("post_id") == id && a.long("user_id") == call.memberId } }
            val answer = call.store.add("poll_answers", JsonObject().apply {
                addProperty("id", call.store.nextId())
                addProperty("post_id", id)
                addProperty("user_id", call.memberId)
                addProperty("choice_id", choiceId)
                addProperty("value", call.obj.int("value", choice.int("value")))
            })
            val answered = call.member.getAsJsonArray("answered_post_ids") ?: JsonArray().also { call.member.add("answered_post_ids", it) }
            answered.removeAll { it.asJsonObject.long("post_id") == id }
            answered.add(answer.deepCopy())
            activity(call, post)
            userUpdated(call)
            JsonObject().apply {
                addProperty("id", answer.long("id"))
                add("choice", renderChoices(call, post).map { it.asJsonObject }.first { it.str("id") == choiceId })
            }
        }

        // The members who gave one answer of a poll whose answers are public.
        router.get("$NETWORK/get_public_answerers/{post_id}/{choice_id}") { call ->
            val post = post(call, call.id("post_id"))
            if (!post.bool("public_answers")) throw ApiError(422, "The answers of this poll are private")
            val choiceId = call.param("choice_id")
            call.page(call.store.objects("poll_answers")
                .filter { it.long("post_id") == post.long("id") && it.str("choice_id") == choiceId }
                .mapNotNull { call.store.member(it.long("user_id"))?.let { m -> person(m) } })
        }

        // ---- Composing --------------------------------------------------------------------------

        // The members whose name starts with (a word starting with) the term, the caller left out.
        router.get("$NETWORK/get_members_for_mention") { call ->
            val term = call.query("term").orEmpty().trim().lowercase()
            call.page(call.store.objects("members")
                .filter { it.long("id") != call.memberId }
                .filter { m -> term.isEmpty() || m.str("name").lowercase().split(' ').plus(m.str("name").lowercase()).any { it.startsWith(term) } }
                .sortedBy { it.str("name") }
                .map { person(it) })
        }

        // Of the members mentioned in a post of a space, those who can't see that space.
        router.post("$NETWORK/validate_member_ids_for_mention/{space_id}") { call ->
            val spaceId = call.id("space_id")
            val space = call.store.find("spaces", spaceId)
            if (space == null && spaceId != call.id("network_id")) throw ApiError(404, "No such space")
            val ids = call.obj.getAsJsonArray("user_ids")?.map { it.asLong }.orEmpty()
            val outside = ids.mapNotNull { call.store.member(it) }
                .filter { space != null && space.str("privacy", "public") != "public" && ids(it, "space_ids").none { s -> s == spaceId } && !it.bool("is_host") }
            call.page(outside.map { person(it) }, 100)
        }

        // The preview of a link: the stand-in reads it from the URL itself (the web can't be had).
        router.post("api/v1/resolve_embedded_link") { call ->
            val url = call.obj.str("url").trim()
            val uri = runCatching { URI(url) }.getOrNull()
            if (uri == null || uri.scheme !in setOf("http", "https") || uri.host.isNullOrBlank()) throw ApiError(422, "That is not a link")
            val host = uri.host.removePrefix("www.")
            val words = uri.path.orEmpty().split('/', '-', '_').filter { it.isNotBlank() }.joinToString(" ")
            val link = JsonObject().apply {
                addProperty("id", call.store.nextId())
                addProperty("url", url)
                addProperty("title", words.ifBlank { host }.replaceFirstChar { it.uppercase() })
                addProperty("description", url)
                addProperty("provider_name", host)
                addProperty("media_type", if (call.obj.str("type") == "video") "video" else "link")
                addProperty("favicon_url", "")
                addProperty("image_url", "")
            }
            call.store.add("embedded_links", link)
        }

        // The kinds of "make it better" the text service offers (data.json).
        router.get("api/v1/get_text_enhancement_types") { call -> call.page(call.store.objects("text_enhancement_types"), 100) }

        // The text service's change of a text by the chosen kind.
        router.post("api/v1/enhancement_text") { call ->
            val text = call.obj.str("text").trim()
            val type = call.obj.str("enhancement_type")
            if (text.isEmpty()) throw ApiError(422, "Write something to improve first")
            if (enhancementTypes(call.store).none { it == type }) throw ApiError(422, "Unknown enhancement: $type")
            JsonObject().apply {
                addProperty("text", enhance(type, text))
                addProperty("interaction_id", call.store.nextId())
            }
        }

        // GIFs (data.json) whose title or tags hold the term; "pos" is the offset of the page.
        router.get("api/v1/get_gifs") { call ->
            val term = call.query("q").orEmpty().trim().lowercase()
            val all = call.store.objects("gifs").filter { gif ->
                term.isEmpty() || gif.str("title").lowercase().contains(term) || gif.getAsJsonArray("tags")?.any { it.asString.lowercase().contains(term) } == true
            }
            val from = (call.query("pos")?.toIntOrNull() ?: 0).coerceIn(0, all.size)
            val to = (from + call.queryInt("limit", 20).coerceAtLeast(1)).coerceAtMost(all.size)
            JsonObject().apply {
                add("items", JsonArray().apply { all.subList(from, to).forEach { add(it.without("title", "tags")) } })
                addProperty("next_page", if (to < all.size) to.toString() else "")
            }
        }
    }

    // ---- Posts: store and answers --------------------------------------------------------------

    /** The post [id] of this network, or 404. */
    private fun post(call: Call, id: Long): JsonObject {
        StartRoutes.network(call)
        return call.store.require("posts", id)
    }

    /** The post of the path, when the caller may change it (its creator or a host). */
    private fun ownPost(call: Call): JsonObject {
        val post = post(call, call.id("post_id"))
        if (post.long("creator_id") != call.memberId && !call.member.bool("is_host")) throw ApiError(422, "Only its creator or a host can change this post")
        return post
    }

    /** The posts the caller may see: posted (drafts only to their creator) and not hidden by the caller. */
    private fun visiblePosts(call: Call): List<JsonObject> {
        StartRoutes.network(call)
        val hidden = call.member.getAsJsonObject("blacklisted_by_post_id")?.keySet().orEmpty()
        return call.store.objects("posts").filter { post ->
            (post.str("status") == "posted" || post.long("creator_id") == call.memberId) && post.long("id").toString() !in hidden
        }
    }

    /** A question is a quick post ("tip") that asks for text answers. */
    private fun kindOf(post: JsonObject): String =
        if (post.str("type") == "tip" && post.str("answer_type") == "text") "question" else post.str("type")

    /** By the query's sort: "recent_activity" (last activity), "popular" (cheers and comments), "oldest"; else newest. */
    private fun sorted(call: Call, posts: List<JsonObject>): List<JsonObject> {
        val byNewest = posts.sortedByDescending { it.long("id") }
        return when (call.query("sort")) {
            "recent_activity" -> byNewest.sortedByDescending { it.str("last_activity_at") }
            "popular" -> byNewest.sortedByDescending { count(call, "cheers", it) + count(call, "comments", it) }
            "oldest" -> byNewest.reversed()
            else -> byNewest
        }
    }

    /** Feed items paged: after max_position (positions fall down the feed), else by page and per_page. */
    private fun feedPage(call: Call, items: List<JsonObject>): JsonObject {
        val maxPosition = call.queryLong("max_position") ?: return call.page(items)
        val perPage = call.queryInt("per_page", 20).coerceAtLeast(1)
        val after = items.filter { it.long("position") < maxPosition }
        return JsonObject().apply {
            add("items", JsonArray().apply { after.take(perPage).forEach { add(it) } })
            addProperty("total_count", items.size)
            addProperty("total_count_before", items.size - after.size)
            addProperty("total_count_after", (after.size - perPage).coerceAtLeast(0))
        }
    }

    private fun feedItem(call: Call, post: JsonObject): JsonObject = JsonObject().apply {
        addProperty("id", "post_${post.long("id")}")
        addProperty("position", post.long("id"))
        addProperty("action_at", post.str("created_at"))
        addProperty("story", "")
        add("post", renderPost(call, post))
    }

    /** The prompt sets of data.json as feed items, without the prompts the caller dismissed. */
    private fun promptItems(call: Call): List<JsonObject> {
        val dismissed = call.member.getAsJsonArray("dismissed_prompt_ids")?.map { it.asString }.orEmpty()
        return call.store.objects("feed_prompts").mapNotNull { item ->
            val set = item.getAsJsonObject("prompt_set")?.deepCopy() ?: return@mapNotNull null
            val prompts = JsonArray().apply { set.getAsJsonArray("prompts")?.filter { it.asJsonObject.str("id") !in dismissed }?.forEach { add(it) } }
            if (prompts.size() == 0 || set.str("id") in dismissed) return@mapNotNull null
            set.add("prompts", prompts)
            item.deepCopy().apply { add("prompt_set", set) }
        }
    }

    private fun promptIdsOf(item: JsonObject): List<String> {
        val set = item.getAsJsonObject("prompt_set") ?: return emptyList()
        return listOf(set.str("id")) + set.getAsJsonArray("prompts").orEmpty().map { it.asJsonObject.str("id") }
    }

    /**
     * What a new post or an edit sends: text, title, type, tags (its space), poll choices, attached
     * link, image id. A post with nothing in it is refused, as the composer refuses it.
     */
    private fun applyBody(call: Call, post: JsonObject, body: JsonObject) {
        listOf("text", "title", "type", "poll_treatment", "answer_type", "kind", "status").forEach { key ->
            if (body.has(key) && body.get(key).isJsonPrimitive) post.addProperty(key, body.str(key))
        }
        if (body.has("notify_all_members")) post.addProperty("notify_all_members", body.bool("notify_all_members"))
        if (body.has("public_answers")) post.addProperty("public_answers", body.bool("public_answers"))
        if (!post.has("type") || post.str("type").isBlank()) post.addProperty("type", "tip")
        // The composer sends a question as a "poll" without choices that carries the Question tag.
        if (post.str("type") == "poll" && !body.has("choices") && body.getAsJsonArray("tags").orEmpty().any { it.isJsonObject && it.asJsonObject.str("type") == "Question" }) {
            post.addProperty("type", "tip")
            post.addProperty("answer_type", "text")
        }
        post.addProperty("simple_text", post.str("text").replace(Regex("<[^>]*>"), "").trim())
        if (body.has("embedded_link_id")) {
            val link = body.get("embedded_link_id").takeIf { it.isJsonPrimitive }?.asString?.toLongOrNull()?.let { call.store.require("embedded_links", it) }
            if (link != null) post.add("embedded_link", link.deepCopy()) else post.remove("embedded_link")
        }
        if (body.has("main_image_id")) {
            val imageId = body.get("main_image_id").takeIf { it.isJsonPrimitive }?.asString?.toLongOrNull()
            post.addProperty("main_image_id", imageId ?: -1L)
            val asset = imageId?.let { call.store.find("assets", it) }
            post.addProperty("main_image_url", asset?.str("asset_url")?.ifEmpty { asset.str("url") } ?: "")
        }
        if (body.has("tags")) setSpace(call, post, body.getAsJsonArray("tags")) else if (!post.has("tags")) setSpace(call, post, JsonArray())
        if (body.has("choices")) {
            val texts = body.getAsJsonArray("choices").map { it.asJsonObject.str("text").trim() }
            if (texts.size < 2 || texts.any { it.isEmpty() }) throw ApiError(422, "A poll needs at least two answers")
            val old = choices(post)
            post.add("choices", JsonArray().apply {
                texts.forEachIndexed { i, text ->
                    add(JsonObject().apply {
                        addProperty("id", old.getOrNull(i)?.str("id") ?: call.store.nextId().toString())
                        addProperty("text", text)
                        addProperty("value", i + 1)
                    })
                }
            })
        }
        val empty = post.str("simple_text").isEmpty() && post.str("title").isBlank() && !post.has("embedded_link") && post.long("main_image_id") < 0
        if (empty && post.str("type") != "introduction") throw ApiError(422, "Your post is empty")
        if (post.str("type") == "poll" && choices(post).size < 2) throw ApiError(422, "A poll needs at least two answers")
    }

    /** The post's space from its tags: the first space ("SolmeBex") tag of the store, else the network. */
    private fun setSpace(call: Call, post: JsonObject, tags: JsonArray) {
        val network = StartRoutes.network(call)
        val space = tags.mapNotNull { it.takeIf { t -> t.isJsonObject }?.asJsonObject }
            .firstOrNull { it.str("type") == "SolmeBex" }
            ?.let { call.store.find("spaces", it.long("id")) ?: throw ApiError(404, "No such space: ${it.long("id")}") }
        post.addProperty("space_id", space?.long("id") ?: network.long("id"))
        post.add("tags", JsonArray().apply {
            if (space != null) add(tag(space, "SolmeBex", true)) else add(tag(network, "Network", false))
            tags.mapNotNull { it.takeIf { t -> t.isJsonObject }?.asJsonObject }
                .filter { it.str("type") !in setOf("SolmeBex", "Network") }
                .forEach { add(it.deepCopy()) }
        })
    }

    private fun tag(space: JsonObject, type: String, visible: Boolean) = JsonObject().apply {
        addProperty("id", space.long("id"))
        addProperty("type", type)
        addProperty("name", space.str("name"))
        addProperty("avatar_url", space.str("avatar_url"))
        addProperty("privacy", space.str("privacy", "public"))
        addProperty("visible", visible)
        addProperty("can_create_content", true)
        add("enabled_features", space.getAsJsonObject("enabled_features")?.deepCopy() ?: JsonObject())
    }

    /** A host posts anywhere; a member in the network and the spaces it is in, where members' posts are on. */
    private fun mayPost(call: Call, space: JsonObject, network: Boolean): Boolean {
        val features = space.getAsJsonObject("enabled_features") ?: JsonObject()
        val inside = network || space.bool("auto_join") || ids(call.member, "flex_space_ids").any { it == space.long("id") }
        return call.member.bool("is_host") || inside && features.bool("posts") && features.bool("member_post_creation")
    }

    private fun tagIdsOf(post: JsonObject): List<Long> = post.getAsJsonArray("tags").orEmpty().map { it.asJsonObject.long("id") }

    private fun choices(post: JsonObject): List<JsonObject> = post.getAsJsonArray("choices").orEmpty().map { it.asJsonObject }

    /** A post as the app reads PostData: its creator, and counts and tallies from the store. */
    private fun renderPost(call: Call, post: JsonObject): JsonObject = post.deepCopy().apply {
        remove("creator_id")
        remove("pin_types")
        add("creator", call.store.member(post.long("creator_id"))?.let { person(it) } ?: JsonObject())
        addProperty("cheer_count", count(call, "cheers", post))
        addProperty("comment_count", count(call, "comments", post))
        addProperty("root_comment_count", call.store.objects("comments").count { it.long("post_id") == post.long("id") && it.long("reply_to_id") == -1L })
        addProperty("link", StartRoutes.webLink(call.store, "posts/${post.long("id")}"))
        if (post.has("choices")) add("choices", renderChoices(call, post))
    }

    /** The choices of a poll with their tallies (and answerers, when answers are public). */
    private fun renderChoices(call: Call, post: JsonObject): JsonArray = JsonArray().apply {
        val answers = call.store.objects("poll_answers").filter { it.long("post_id") == post.long("id") }
        choices(post).forEach { choice ->
            val mine = answers.filter { it.str("choice_id") == choice.str("id") }
            add(choice.deepCopy().apply {
                addProperty("tally", mine.size)
                add("answerers", JsonArray().apply {
                    if (post.bool("public_answers")) mine.mapNotNull { call.store.member(it.long("user_id")) }.forEach { add(person(it)) }
                })
            })
        }
    }

    private fun count(call: Call, list: String, post: JsonObject): Int = call.store.objects(list).count { it.long("post_id") == post.long("id") }

    private fun renderCheer(call: Call, cheer: JsonObject) = JsonObject().apply {
        addProperty("id", cheer.long("id"))
        addProperty("created_at", cheer.str("created_at"))
        add("user", call.store.member(cheer.long("user_id"))?.let { person(it) } ?: JsonObject())
    }

    /** A member as a post, comment or cheer shows it (no password or email). */
    private fun person(member: JsonObject): JsonObject = member.without("password", "email", "saved_post_ids", "cheered_post_ids",
        "cheered_comment_ids", "answered_post_ids", "commented_post_ids", "replied_comment_ids", "blacklisted_by_post_id", "dismissed_prompt_ids")

    /** Whether [post] is in the feed of [spaceId] (the network's feed holds every post). */
    private fun inSpace(call: Call, post: JsonObject, spaceId: Long) = spaceId == call.id("network_id") || post.long("space_id") == spaceId

    /** Removes a post's cheers, comments and poll answers. */
    private fun dropActivity(call: Call, postId: Long) =
        listOf("cheers", "comments", "poll_answers").forEach { list -> call.store.list(list).removeAll { it.asJsonObject.long("post_id") == postId } }

    /** Saves or unsaves a post for the caller (the last saved last); answers the caller's saved posts. */
    private fun save(call: Call, postId: Long, on: Boolean): JsonObject {
        toggleId(call.member, "saved_post_ids", postId, on)
        userUpdated(call)
        return JsonObject().apply { add("saved_post_ids", idArray(call.member, "saved_post_ids").deepCopy()) }
    }

    /** The caller's cheer of the thing [id] (a post or a comment, by [key]) in [list]; [onNew] runs for a new one. */
    private fun cheer(call: Call, list: String, key: String, id: Long, idsKey: String, onNew: () -> Unit): JsonObject {
        val cheer = call.store.objects(list).firstOrNull { it.long(key) == id && it.long("user_id") == call.memberId }
            ?: call.store.add(list, JsonObject().apply {
                addProperty("id", call.store.nextId())
                addProperty(key, id)
                addProperty("user_id", call.memberId)
                addProperty("created_at", Instant.now().toString())
            }).also { onNew() }
        toggleId(call.member, idsKey, id, true)
        userUpdated(call)
        return renderCheer(call, cheer)
    }

    private fun unCheer(call: Call, list: String, key: String, id: Long, idsKey: String): JsonObject {
        call.store.list(list).removeAll { it.asJsonObject.let { c -> c.long(key) == id && c.long("user_id") == call.memberId } }
        toggleId(call.member, idsKey, id, false)
        userUpdated(call)
        return JsonObject()
    }

    // ---- Comments: store and answers -----------------------------------------------------------

    /** A page of the comments of the path's post that answer [parentId] (-1: the root comments). */
    private fun thread(call: Call, parentId: Long): JsonObject {
        val id = post(call, call.id("post_id")).long("id")
        return commentPage(call, call.store.objects("comments").filter { it.long("post_id") == id && it.long("reply_to_id") == parentId })
    }

    /** The comment of the path, on the post of the path, or 404. */
    private fun comment(call: Call): JsonObject {
        val post = post(call, call.id("post_id"))
        val comment = call.store.require("comments", call.id("comment_id"))
        if (comment.long("post_id") != post.long("id")) throw ApiError(404, "No such comment on this post")
        return comment
    }

    private fun addComment(call: Call, replyToId: Long): JsonObject {
        val post = post(call, call.id("post_id"))
        if (!post.bool("comments_enabled", true)) throw ApiError(422, "Comments are turned off for this post")
        val now = Instant.now().toString()
        val comment = JsonObject().apply {
            addProperty("id", call.store.nextId())
            addProperty("post_id", post.long("id"))
            addProperty("reply_to_id", replyToId)
            addProperty("user_id", call.memberId)
            addProperty("created_at", now)
            addProperty("updated_at", now)
        }
        applyComment(call, comment, call.obj)
        call.store.add("comments", comment)
        MediaRoutes.notify(call.store, post.long("creator_id"), "${call.member.str("name")} commented on your post", MediaRoutes.appLink(call.store, "spaces/${call.id("network_id")}/posts/${post.long("id")}/comments/${comment.long("id")}"), call.memberId)
        post.addProperty("last_activity_at", now)
        toggleId(call.member, "commented_post_ids", post.long("id"), true)
        if (replyToId != -1L) toggleId(call.member, "replied_comment_ids", replyToId, true)
        activity(call, post)
        userUpdated(call)
        return renderComment(call, comment)
    }

    /** A comment's text, image (an uploaded asset or a GIF) and link; a comment with none is refused. */
    private fun applyComment(call: Call, comment: JsonObject, body: JsonObject) {
        if (body.has("text")) comment.addProperty("text", body.str("text").trim())
        if (body.has("image_id")) {
            val asset = call.store.find("assets", body.long("image_id")) ?: call.store.objects("gifs").firstOrNull { it.long("id") == body.long("image_id") }
            comment.addProperty("image_id", body.long("image_id"))
            comment.addProperty("image_url", asset?.let { it.str("asset_url").ifEmpty { it.str("original_url") } } ?: "")
        }
        if (body.has("embedded_link_id")) call.store.find("embedded_links", body.long("embedded_link_id"))?.let { comment.add("embedded_link", it.deepCopy()) }
        // An uploaded video (the app sends its asset's id) is read back as the comment's video_asset.
        body.getAsJsonArray("asset_ids")?.firstOrNull()?.let { MediaRoutes.asset(call.store, it.asLong) }?.let { comment.add("video_asset", it.deepCopy()) }
        if (comment.str("text").isEmpty() && comment.long("image_id") < 0 && !comment.has("embedded_link") && !comment.has("video_asset")) throw ApiError(422, "Write a comment first")
    }

    private fun renderComment(call: Call, comment: JsonObject, withReplies: Boolean = true): JsonObject = comment.deepCopy().apply {
        val id = comment.long("id")
        remove("user_id")
        add("user", call.store.member(comment.long("user_id"))?.let { person(it) } ?: JsonObject())
        addProperty("cheer_count", call.store.objects("comment_cheers").count { it.long("comment_id") == id })
        val replies = call.store.objects("comments").filter { it.long("reply_to_id") == id }.sortedBy { it.long("id") }
        addProperty("reply_count", replies.size)
        if (withReplies) add("latest_replies", JsonArray().apply { replies.takeLast(3).forEach { add(renderComment(call, it, false)) } })
    }

    /** A page of [comments] in id order: before max_comment_id, after min_comment_id, around comment_id, else the latest. */
    private fun commentPage(call: Call, comments: List<JsonObject>): JsonObject {
        val all = comments.sortedBy { it.long("id") }
        val perPage = call.queryInt("per_page", 10).coerceAtLeast(1)
        val max = call.queryLong("max_comment_id")
        val min = call.queryLong("min_comment_id")
        val around = call.queryLong("comment_id")
        val page = when {
            max != null -> all.filter { it.long("id") < max }.takeLast(perPage)
            min != null -> all.filter { it.long("id") > min }.take(perPage)
            around != null -> {
                val at = all.indexOfFirst { it.long("id") == around }.takeIf { it >= 0 } ?: throw ApiError(404, "No such comment")
                all.subList((at - perPage / 2).coerceAtLeast(0), (at - perPage / 2).coerceAtLeast(0).plus(perPage).coerceAtMost(all.size))
            }
            else -> all.takeLast(perPage)
        }
        val before = page.firstOrNull()?.let { first -> all.count { it.long("id") < first.long("id") } } ?: if (min != null) all.size else 0
        return JsonObject().apply {
            add("items", JsonArray().apply { page.forEach { add(renderComment(call, it)) } })
            addProperty("total_count", all.size)
            addProperty("total_count_before", before)
            addProperty("total_count_after", all.size - before - page.size)
        }
    }

    // ---- What a member did, kept on the member ------------------------------------------------

    private fun idArray(member: JsonObject, key: String): JsonArray =
        member.getAsJsonArray(key) ?: JsonArray().also { member.add(key, it) }

    private fun ids(member: JsonObject, key: String): List<Long> = member.getAsJsonArray(key)?.map { it.asLong }.orEmpty()

    private fun toggleId(member: JsonObject, key: String, id: Long, on: Boolean) {
        val array = idArray(member, key)
        array.remove(JsonPrimitive(id))
        if (on) array.add(id)
    }

    private fun memberMap(member: JsonObject, key: String): JsonObject =
        member.getAsJsonObject(key) ?: JsonObject().also { member.add(key, it) }

    // ---- Realtime ------------------------------------------------------------------------------

    private fun networkChannel(call: Call) = StartRoutes.network(call).str("channel_name")

    /** feed_update, update_post or remove_post on the network's channel. */
    private fun publishPost(call: Call, post: JsonObject, event: String) {
        RealtimeServer.publish(networkChannel(call), event, JsonObject().apply {
            addProperty("post_id", post.long("id"))
            addProperty("creator_id", post.long("creator_id"))
            addProperty("post_type", post.str("type"))
            addProperty("status", post.str("status"))
            addProperty("space_id", post.long("space_id"))
            addProperty("space_type", if (post.long("space_id") == StartRoutes.network(call).long("id")) "Network" else "SolmeBex")
            add("space_tag_ids", JsonArray().apply { tagIdsOf(post).forEach { add(it) } })
        })
    }

    /** The counts of a post after a cheer, comment or answer. */
    private fun activity(call: Call, post: JsonObject) {
        val id = post.long("id")
        RealtimeServer.publish(networkChannel(call), "activity_on_post", JsonObject().apply {
            addProperty("post_id", id)
            addProperty("cheer_count", count(call, "cheers", post))
            addProperty("comment_count", count(call, "comments", post))
            addProperty("answer_count", count(call, "poll_answers", post))
            add("cheerers", JsonArray().apply { call.store.objects("cheers").filter { it.long("post_id") == id }.mapNotNull { call.store.member(it.long("user_id")) }.forEach { add(person(it)) } })
            addProperty("post_type", post.str("type"))
            addProperty("space_id", post.long("space_id"))
            add("space_tag_ids", JsonArray().apply { tagIdsOf(post).forEach { add(it) } })
        })
    }

    /** The caller's own lists (cheered, commented, answered, saved) on the caller's channel. */
    private fun userUpdated(call: Call) {
        val member = call.member
        RealtimeServer.publish(member.str("channel_name"), "updated", JsonObject().apply {
            listOf("cheered_post_ids", "cheered_comment_ids", "commented_post_ids", "replied_comment_ids", "answered_post_ids")
                .forEach { key -> add(key, member.get(key)?.deepCopy() ?: JsonArray()) }
        })
    }

    // ---- Text service --------------------------------------------------------------------------

    private fun enhancementTypes(store: Store): List<String> = store.objects("text_enhancement_types").flatMap { type ->
        listOf(type.str("enhancement_type")) + type.getAsJsonArray("options").orEmpty().map { it.asJsonObject.str("enhancement_type") }
    }.filter { it.isNotEmpty() }

    /**
     * The change of each kind: "fix_grammar" (spaces, capitals, final stop), "shorten" (the first
     * sentence), "friendly" and "professional" (a greeting or a sign-off around the fixed text).
     */
    fun enhance(type: String, text: String): String {
        val fixed = text.replace(Regex("\\s+"), " ").trim()
            .split(Regex("(?<=[.!?]) ")).joinToString(" ") { it.replaceFirstChar { c -> c.uppercase() } }
            .let { if (it.last() in ".!?") it else "$it." }
        return when (type) {
            "shorten" -> fixed.split(Regex("(?<=[.!?]) ")).first()
            "friendly" -> "Hi everyone! $fixed"
            "professional" -> "$fixed Thank you."
            else -> fixed
        }
    }

    private fun JsonArray?.orEmpty(): List<JsonElement> = this?.toList() ?: emptyList()
}
