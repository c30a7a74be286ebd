/*
 * Stand-in for the app's API server: the routes of people, profiles, search, invites, badges and gifts.
 * Answers are computed from the Store and the request (StandInServer says how the server runs).
 * A member's follows and blocks are kept on the member itself (followed_member_ids,
 * blacklisted_member_ids: the keys get_user gives the app); the segments, custom fields, places and
 * gift definitions come from data.json; reports, gifts and personal links from what the app sends.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.time.Instant

object PeopleRoutes : RouteArea {
    private const val NETWORK = "api/v1/networks/{network_id}"

    override fun register(router: Router) {
        // The gifts a member can send.
        router.get("$NETWORK/get_gift_definitions") { call -> call.page(call.store.objects("gift_definitions")) }

        // Members directory: presence bar, all (term, excluded ids), top, newest, near a member, of a segment.
        router.get("$NETWORK/get_space_presence_members/{space_id}") { call ->
            call.page(membersOf(call, call.id("space_id")).sortedByDescending { it.str("created_at") }.map { member(call, it) })
        }
        router.get("$NETWORK/get_space_all_members/{space_id}") { call ->
            val term = call.query("term").orEmpty().trim()
            val excluded = call.query["exclude_user_ids"].orEmpty().mapNotNull { it.toLongOrNull() }.toSet()
            call.page(membersOf(call, call.id("space_id"))
                .filter { it.long("id") !in excluded && (term.isEmpty() || it.str("name").contains(term, ignoreCase = true)) }
                .sortedBy { it.str("name").lowercase() }.map { member(call, it) })
        }
        router.get("$NETWORK/get_space_top_members/{space_id}") { call ->
            call.page(membersOf(call, call.id("space_id")).sortedWith(compareByDescending<JsonObject> { followers(call.store, it.long("id")).size }
                .thenBy { it.long("id") }).map { member(call, it) })
        }
        router.get("$NETWORK/get_space_new_members/{space_id}") { call ->
            call.page(membersOf(call, call.id("space_id")).sortedByDescending { it.long("id") }.map { member(call, it) })
        }
        router.get("$NETWORK/get_space_members_near_you/{space_id}/{member_id}") { call ->
            call.page(near(call, call.id("member_id"), membersOf(call, call.id("space_id"))).map { member(call, it) })
        }
        router.get("$NETWORK/get_nearby_members/{member_id}") { call ->
            call.page(near(call, call.id("member_id"), call.store.objects("members")).map { member(call, it) })
        }
        router.get("$NETWORK/get_space_members_by_segment/{segment_id}") { call ->
            val segment = call.store.require("segments", call.id("segment_id"))
            call.page(segmentMembers(call.store, segment).map { member(call, it) })
        }
        router.get("$NETWORK/get_followed_members/{member_id}") { call ->
            val id = requireMember(call, call.id("member_id")).long("id")
            call.page(followers(call.store, id).map { member(call, it) })
        }
        router.get("$NETWORK/get_following_members/{member_id}") { call ->
            val followed = ids(requireMember(call, call.id("member_id")), "followed_member_ids")
            call.page(call.store.objects("members").filter { it.long("id") in followed }.map { member(call, it) })
        }

        // A member's profile and its rows.
        router.get("$NETWORK/get_member/{member_id}") { call -> member(call, requireMember(call, call.id("member_id"))) }
        router.get("$NETWORK/get_member_personal_links/{user_id}") { call ->
            val member = requireMember(call, call.id("user_id"))
            val linkIds = ids(member, "personal_embedded_link_ids")
            call.page(call.store.objects("embedded_links").filter { it.long("id") in linkIds })
        }
        router.get("$NETWORK/get_referred_members/{space_id}/{user_id}") { call ->
            val id = requireMember(call, call.id("user_id")).long("id")
            call.page(call.store.objects("members").filter { it.long("referred_by_user_id") == id }
                .sortedByDescending { it.long("id") }.map { member(call, it) })
        }
        router.get("$NETWORK/get_similar_members/{space_id}/{user_id}") { call ->
            val person = requireMember(call, call.id("user_id"))
            call.page(call.store.objects("members")
                .filter { it.long("id") != person.long("id") && it.long("id") != call.memberId }
                .map { it to shared(call.store, person, it).size }.filter { it.second > 0 }
                .sortedByDescending { it.second }.map { member(call, it.first) })
        }
        router.get("$NETWORK/fetch_member_similarities/{member_id}") { call ->
            val person = requireMember(call, call.id("member_id"))
            val common = shared(call.store, call.member, person)
            JsonPrimitive(if (common.isEmpty()) "" else "You both share " + common.joinToString(", "))
        }
        router.get("$NETWORK/get_member_mide_tec/{member_id}") { call ->
            val member = requireMember(call, call.id("member_id"))
            call.page(call.store.objects("spaces").map { space ->
                JsonObject().apply {
                    listOf("id", "name", "avatar_url", "position", "spaces_collection_id", "privacy", "enabled_features").forEach { k -> space.get(k)?.let { add(k, it.deepCopy()) } }
                    addProperty("is_member", true)
                    addProperty("role", if (member.bool("is_host")) "host" else "contributor")
                }
            })
        }
        // A member's upcoming events (get_member_event_instances) are EventRoutes'.

        // Follow, unfollow, block, unblock, report.
        router.post("$NETWORK/follow_user") { call ->
            mark(call, call.obj.str("member_id").toLongOrNull() ?: throw ApiError(422, "Missing member_id"), "followed_member_ids", true)
        }
        router.delete("$NETWORK/un_follow_user/{member_id}") { call -> mark(call, call.id("member_id"), "followed_member_ids", false) }
        // Blocking a member also stops following it.
        router.post("$NETWORK/blacklist_member/{member_id}") { call ->
            mark(call, call.id("member_id"), "followed_member_ids", false)
            mark(call, call.id("member_id"), "blacklisted_member_ids", true)
        }
        router.delete("$NETWORK/un_blacklist_member/{member_id}") { call -> mark(call, call.id("member_id"), "blacklisted_member_ids", false) }
        router.post("$NETWORK/report_member/{member_id}") { call ->
            val target = requireOther(call, call.id("member_id"))
            val type = call.obj.str("report_type").trim()
            if (type.isEmpty()) throw ApiError(422, "Choose a reason for the report")
            call.store.add("member_reports", call.obj.deepCopy().apply {
                addProperty("id", call.store.nextId())
                addProperty("member_id", target.long("id"))
                addProperty("reporter_id", call.memberId)
                addProperty("created_at", Instant.now().toString())
            })
            JsonObject()
        }

        // One's own profile: places to pick (save_user is in SettingsRoutes).
        router.get("$NETWORK/get_location_suggestions") { call ->
            val term = call.query("search_term").orEmpty().trim()
            call.page(call.store.objects("places").filter { term.isEmpty() || it.str("location").contains(term, ignoreCase = true) })
        }

        // Custom fields, badges and segments.
        router.get("$NETWORK/get_custom_fields/{user_id}") { call ->
            val member = requireMember(call, call.id("user_id"))
            val filters = call.query("filters").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
            val perGroup = call.query("segments_per_group")?.toIntOrNull() ?: Int.MAX_VALUE
            val fields = call.store.objects("custom_fields").filter { field ->
                ("host_creatable" !in filters || field.str("response_type") != "badge")
                    && (filters.none { it == "public" || it == "private" } || field.str("visibility", "public") in filters)
                    // A member's private answers only to that member.
                    && (field.str("visibility", "public") != "private" || member.long("id") == call.memberId)
            }.map { field ->
                val held = heldSegments(call.store, member, field.long("id"))
                val answer = answer(member, field.long("id"))
                field.deepCopy().apply {
                    add("segments", JsonArray().apply { held.take(perGroup).forEach { add(segment(call.store, it)) } })
                    addProperty("total_memberships", held.size)
                    // A text field's answer, as save_user stored it (id -1: not answered).
                    add("answer", JsonObject().apply {
                        addProperty("id", if (answer == null) -1 else field.long("id"))
                        addProperty("text", answer?.str("text") ?: "")
                    })
                }
            }.filter { "with_responses" !in filters || it.int("total_memberships") > 0 || it.getAsJsonObject("answer").str("text").isNotEmpty() }
            call.page(fields)
        }
        router.get("$NETWORK/get_custom_field_segments/{user_id}/{custom_field_id}") { call ->
            val member = requireMember(call, call.id("user_id"))
            // Field 0 (none named, as the profile preview's badge list asks): the network's badge field.
            val fieldId = call.id("custom_field_id").takeIf { it != 0L } ?: call.store.network.long("badge_custom_field_id")
            call.store.require("custom_fields", fieldId)
            call.page(heldSegments(call.store, member, fieldId).map { segment(call.store, it) })
        }
        router.get("$NETWORK/search_custom_field_segments/{custom_field_id}") { call ->
            val term = call.query("term").orEmpty().trim()
            call.page(call.store.objects("segments").filter { it.long("custom_field_id") == call.id("custom_field_id") }
                .filter { term.isEmpty() || it.str("title").contains(term, ignoreCase = true) }.map { segment(call.store, it) })
        }
        router.get("$NETWORK/get_segment/{segment_id}") { call -> segment(call.store, call.store.require("segments", call.id("segment_id"))) }

        // People explorer: groups of members by segment and by place, with at least min_members each.
        router.get("$NETWORK/get_generated_segments") { call ->
            val term = call.query("term").orEmpty().trim()
            val minMembers = call.queryInt("min_members", 1)
            val perGroup = call.queryInt("per_group", 10)
            val groups = call.store.objects("segments").map { s ->
                Triple("segment-${s.long("id")}", s.str("title"), segmentMembers(call.store, s))
            } + call.store.objects("members").filter { it.str("location").isNotEmpty() }.groupBy { it.str("location") }.map { (place, members) ->
                Triple("location-$place", place, members)
            }
            call.page(groups.filter { (_, title, members) -> members.size >= minMembers && (term.isEmpty() || title.contains(term, ignoreCase = true)) }
                .sortedByDescending { it.third.size }
                .map { (id, title, members) ->
                    JsonObject().apply {
                        addProperty("id", id)
                        addProperty("title", title)
                        addProperty("type", "generated")
                        add("members", JsonArray().apply { members.take(perGroup).forEach { add(member(call, it)) } })
                    }
                })
        }

        // Invites: the member's referral link for the network or a space.
        router.get("$NETWORK/get_referral_link/{space_id}") { call ->
            val spaceId = call.id("space_id")
            if (spaceId != call.store.networkId) call.store.require("spaces", spaceId)
            val member = call.member
            if (member.str("referral_token").isEmpty()) member.addProperty("referral_token", "r${member.long("id")}x${call.store.nextId()}")
            val path = if (spaceId == call.store.networkId) "spaces/$spaceId" else "spaces/${call.store.networkId}/spaces/$spaceId"
            JsonObject().apply { addProperty("referral_link", StartRoutes.webLink(call.store, "$path?referral_token=${member.str("referral_token")}")) }
        }

        // Search: posts, comments, members, spaces and segments that hold the term, of the kinds asked.
        router.get("$NETWORK/search/{space_id}") { call -> call.page(search(call)) }
        router.get("$NETWORK/get_highlighted_hashtags/{space_id}") { call ->
            val spaceId = call.id("space_id")
            val counts = posts(call, spaceId).flatMap { Regex("#(\\w+)").findAll(it.str("text")).map { m -> m.groupValues[1].lowercase() }.toList() }
                .groupingBy { it }.eachCount().entries.sortedWith(compareByDescending<Map.Entry<String, Int>> { it.value }.thenBy { it.key })
            call.page(counts.mapIndexed { i, e -> JsonObject().apply { addProperty("text", "#" + e.key); addProperty("position", i) } })
        }

        // Gifts: sending costs the gift's points from the sender's balance; the receiver's list.
        router.post("$NETWORK/send_gift") { call ->
            val body = call.obj
            val receiver = requireOther(call, body.long("user_id"))
            val gift = call.store.find("gift_definitions", body.long("gift_definition_id")) ?: throw ApiError(422, "No such gift")
            if (points(call.store, call.member) < gift.int("cost_in_points")) throw ApiError(422, "Not enough points to send this gift")
            call.store.add("gift_transactions", JsonObject().apply {
                addProperty("id", call.store.nextId())
                addProperty("sender_id", call.memberId)
                addProperty("receiver_id", receiver.long("id"))
                addProperty("gift_definition_id", gift.long("id"))
                addProperty("message", body.str("message"))
                add("context_targetable", JsonObject().apply {
                    body.get("context_type")?.let { add("type", it) }
                    body.get("context_id")?.let { add("id", it) }
                })
                addProperty("created_at", Instant.now().toString())
            })
            summary(call.store, call.member)
        }
        router.get("$NETWORK/get_gift_transactions/{user_id}") { call ->
            val id = requireMember(call, call.id("user_id")).long("id")
            call.page(call.store.objects("gift_transactions").filter { it.long("receiver_id") == id }.sortedByDescending { it.long("id") }.map { t ->
                JsonObject().apply {
                    addProperty("id", t.long("id"))
                    add("gift_definition", call.store.find("gift_definitions", t.long("gift_definition_id"))?.deepCopy() ?: JsonObject())
                    add("sender", call.store.member(t.long("sender_id"))?.let { member(call, it) } ?: JsonObject())
                    addProperty("message", t.str("message"))
                    addProperty("created_at", t.str("created_at"))
                    add("context_targetable", t.get("context_targetable").deepCopy())
                }
            })
        }
        router.get("$NETWORK/get_gamification_summary") { call -> summary(call.store, call.member) }
    }

    /** A member as the app reads one (MemberData): no private keys, counts computed from the follows. */
    fun member(call: Call, member: JsonObject): JsonObject = member.without("password", "email", "referral_token").apply {
        val id = member.long("id")
        addProperty("follower_count", followers(call.store, id).size)
        addProperty("following_count", ids(member, "followed_member_ids").size)
        addProperty("is_blacklisted", id in ids(call.member, "blacklisted_member_ids"))
        call.store.member(member.long("referred_by_user_id"))?.let { add("referred_by_user", tiny(it)) }
        referrals(call.store, member, this)
        val badgeField = call.store.network.long("badge_custom_field_id")
        heldSegments(call.store, member, badgeField).firstOrNull()?.let { add("primary_segment", segment(call.store, it)) }
        // What a member has until it changes it (data.json "member_defaults"), as the start gives a user.
        call.store.obj("member_defaults").entrySet().forEach { (key, value) -> if (!has(key)) add(key, value.deepCopy()) }
    }

    /** [member]'s referral_count (members whose referred_by_user_id is [member]) and the ambassador level it earns, into [user]:
     *  the program's level of the highest minimum_referrals reached (0: none yet). */
    fun referrals(store: Store, member: JsonObject, user: JsonObject) {
        val count = store.objects("members").count { it.long("referred_by_user_id") == member.long("id") }
        val levels = store.obj("ambassador_program").getAsJsonArray("levels")?.map { it.asJsonObject }.orEmpty()
        user.addProperty("referral_count", count)
        user.addProperty("ambassador_level_id", levels.filter { it.int("minimum_referrals") <= count }.maxByOrNull { it.int("minimum_referrals") }?.long("id") ?: 0L)
    }

    private fun tiny(member: JsonObject) = JsonObject().apply {
        listOf("id", "name", "first_name", "last_name", "avatar_url").forEach { k -> member.get(k)?.let { add(k, it.deepCopy()) } }
    }

    private fun requireMember(call: Call, id: Long): JsonObject = call.store.member(id) ?: throw ApiError(404, "No such member")

    /** Another member than the caller (one can't follow, block, report or gift oneself). */
    private fun requireOther(call: Call, id: Long): JsonObject {
        if (id == call.memberId) throw ApiError(422, "You can't do that to yourself")
        return requireMember(call, id)
    }

    /** Puts the other member [id] on the caller's list [key] ([on]) or takes it off; answers {}. */
    private fun mark(call: Call, id: Long, key: String, on: Boolean): JsonObject {
        val target = requireOther(call, id).long("id")
        edit(call.member, key) { if (on) it.add(target) else it.remove(target) }
        return JsonObject()
    }

    private fun ids(obj: JsonObject, key: String): Set<Long> =
        obj.getAsJsonArray(key)?.mapNotNull { it.takeIf { e -> e.isJsonPrimitive }?.asLong }?.toSet() ?: emptySet()

    private fun edit(obj: JsonObject, key: String, change: (MutableSet<Long>) -> Unit) {
        val set = ids(obj, key).toMutableSet().also(change)
        obj.add(key, JsonArray().apply { set.sorted().forEach { add(it) } })
    }

    private fun followers(store: Store, id: Long): List<JsonObject> = store.objects("members").filter { id in ids(it, "followed_member_ids") }

    /** The network's members (blocked members left out), or those of a space that lists its member_ids. */
    private fun membersOf(call: Call, spaceId: Long): List<JsonObject> {
        val blocked = ids(call.member, "blacklisted_member_ids")
        val members = call.store.objects("members").filter { it.long("id") !in blocked }
        if (spaceId == call.store.networkId) return members
        val space = call.store.require("spaces", spaceId)
        return if (space.has("member_ids")) ids(space, "member_ids").let { inside -> members.filter { it.long("id") in inside } } else members
    }

    /** Members in the same place as member [id] (not the member), from [among]. */
    private fun near(call: Call, id: Long, among: List<JsonObject>): List<JsonObject> {
        val place = requireMember(call, id).str("location")
        if (place.isEmpty()) return emptyList()
        return among.filter { it.long("id") != id && it.str("location").equals(place, ignoreCase = true) }
    }

    private fun segmentMembers(store: Store, segment: JsonObject): List<JsonObject> =
        store.objects("members").filter { holds(it, segment) }

    /** The segments of custom field [fieldId] that [member] holds. */
    private fun heldSegments(store: Store, member: JsonObject, fieldId: Long): List<JsonObject> =
        store.objects("segments").filter { it.long("custom_field_id") == fieldId && holds(member, it) }

    /** [member]'s answer to custom field [fieldId] ({id, segment_ids, text}), as save_user stores it. */
    private fun answer(member: JsonObject, fieldId: Long): JsonObject? =
        member.getAsJsonObject("custom_field_answers")?.getAsJsonObject(fieldId.toString())

    /** Whether [member] holds [segment]: by their saved answer to its field, else by the segment's member_ids (data.json). */
    private fun holds(member: JsonObject, segment: JsonObject): Boolean =
        answer(member, segment.long("custom_field_id"))?.let { segment.long("id") in ids(it, "segment_ids") }
            ?: (member.long("id") in ids(segment, "member_ids"))

    /** A segment as the app reads one (SegmentData): its field's response type and its member count. */
    private fun segment(store: Store, segment: JsonObject): JsonObject = segment.without("member_ids").apply {
        addProperty("member_count", segmentMembers(store, segment).size)
        if (!has("name")) addProperty("name", segment.str("title"))
        store.find("custom_fields", segment.long("custom_field_id"))?.let { addProperty("custom_field_response_type", it.str("response_type")) }
    }

    /** What two members share: segments both hold, and their place. */
    private fun shared(store: Store, a: JsonObject, b: JsonObject): List<String> =
        store.objects("segments").filter { s -> holds(a, s) && holds(b, s) }.map { it.str("title") } +
            listOfNotNull(a.str("location").takeIf { it.isNotEmpty() && it.equals(b.str("location"), ignoreCase = true) })

    private fun posts(call: Call, spaceId: Long): List<JsonObject> =
        call.store.objects("posts").filter { spaceId == call.store.networkId || it.long("space_id") == spaceId }

    private fun search(call: Call): List<JsonElement> {
        val term = call.query("term").orEmpty().trim()
        val spaceId = call.id("space_id")
        val types = call.query["filter_types"].orEmpty().toSet().ifEmpty { setOf("members", "posts", "comments", "flex_spaces", "segments", "badges") }
        fun holds(vararg texts: String) = term.isEmpty() || texts.any { it.contains(term, ignoreCase = true) }
        val results = mutableListOf<Pair<JsonObject, String>>()
        fun result(key: String, id: String, item: JsonObject, date: String) = JsonObject().apply {
            addProperty("id", id)
            add(key, item)
        } to date
        if ("members" in types) membersOf(call, spaceId).filter { it.long("id") != call.memberId && holds(it.str("name"), it.str("short_bio"), it.str("location")) }
            .forEach { results += result("user", "member-${it.long("id")}", member(call, it), it.str("created_at")) }
        if ("posts" in types) posts(call, spaceId).filter { holds(it.str("text"), it.str("simple_text"), it.str("header_title")) }
            .forEach { results += result("post", "post-${it.long("id")}", it.deepCopy(), it.str("created_at")) }
        if ("comments" in types) {
            val postIds = posts(call, spaceId).map { it.long("id") }.toSet()
            call.store.objects("comments").filter { it.long("post_id") in postIds && holds(it.str("text")) }
                .forEach { results += result("comment", "comment-${it.long("id")}", it.deepCopy(), it.str("created_at")) }
        }
        if ("flex_spaces" in types && spaceId == call.store.networkId) call.store.objects("spaces").filter { holds(it.str("name"), it.str("description")) }
            .forEach { results += result("flex_space", "space-${it.long("id")}", it.deepCopy().apply { addProperty("is_member", true) }, it.str("created_at")) }
        val badgeField = call.store.network.long("badge_custom_field_id")
        call.store.objects("segments").filter { s ->
            (if (s.long("custom_field_id") == badgeField) "badges" else "segments") in types && holds(s.str("title"))
        }.forEach { results += result("segment", "segment-${it.long("id")}", segment(call.store, it), it.str("created_at")) }
        // By date (created_at), newest first unless sort_order is asc; by relevance, the results whose name or text starts with the term first.
        if (call.query("sort") == "created_at") {
            val byDate = results.sortedByDescending { it.second }
            return (if (call.query("sort_order") == "asc") byDate.reversed() else byDate).map { it.first }
        }
        fun starts(r: JsonObject) = r.entrySet().any { e -> e.value.isJsonObject && e.value.asJsonObject.let { o -> listOf("name", "title", "text").any { k -> o.str(k).startsWith(term, true) } } }
        return results.sortedByDescending { term.isNotEmpty() && starts(it.first) }.map { it.first }
    }

    /** The member's points: the starting points of the data, less the gifts sent. */
    private fun points(store: Store, member: JsonObject): Int =
        store.obj("gamification").int("starting_points") - store.objects("gift_transactions").filter { it.long("sender_id") == member.long("id") }
            .sumOf { store.find("gift_definitions", it.long("gift_definition_id"))?.int("cost_in_points") ?: 0 }

    private fun summary(store: Store, member: JsonObject) = JsonObject().apply {
        addProperty("points_balance", points(store, member))
        add("gift_count_by_definition_id", JsonObject().apply {
            store.objects("gift_transactions").filter { it.long("receiver_id") == member.long("id") }
                .groupingBy { it.long("gift_definition_id") }.eachCount().forEach { (k, v) -> addProperty(k.toString(), v) }
        })
    }
}
