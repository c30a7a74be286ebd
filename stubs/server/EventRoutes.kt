/*
 * Stand-in for the app's API server: the routes of events (their instances, RSVPs, attendees, the
 * host's messages and deletions, join links and calendar export), live rooms (usage, start, join,
 * attendees, invite, demote, end; the Chime meeting the app's Chime stand-in joins) and videos
 * (streaming and the progress kept). Answers are computed from the Store and the request
 * (StandInServer says how the server runs).
 *
 * Data (data.json, "_events"): "events" (event posts as the app reads them, with their "instances"
 * {starts_at, ends_at} and a private "pass" for the join link), "live_spaces", "live_attendees",
 * "live_space_usage", "videos" (with their media's length). From the app: "rsvps", "event_messages", "video_progresses", new
 * live spaces and attendees. An instance's index is its start time's digits (so it sorts as time
 * and serves as the lists' cursor); its id is "<event id>-<index>".
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.util.UUID

object EventRoutes : RouteArea {
    private const val NETWORK = "api/v1/networks/{network_id}"
    private val RSVPS = listOf("yes", "maybe", "no")

    override fun register(router: Router) {
        // ---- Events ----

        // The event instances of a space (the network's id: all of them) by list type, paged by cursor.
        router.get("$NETWORK/get_space_event_instances/{space_id}") { call ->
            val spaceId = call.id("space_id")
            val member = call.member
            val type = call.query("list_type") ?: "upcoming"
            val now = Instant.now()
            var list = allInstances(call.store).filter { (event, _) -> inSpace(call, event, spaceId) }
            list = when (type) {
                "upcoming" -> list.filter { isUpcoming(it.second, now) }
                "nearby" -> list.filter { isUpcoming(it.second, now) && it.first.str("location").isNotBlank() }
                "yours" -> list.filter { isUpcoming(it.second, now) && rsvpOf(call.store, it.first, it.second, member.long("id")) in listOf("yes", "maybe") }
                "past" -> list.filter { !isUpcoming(it.second, now) }.reversed()
                else -> throw ApiError(422, "Unknown list type: $type")
            }
            call.query("after_cursor")?.takeIf { it.isNotBlank() }?.let { c -> list = list.filter { index(it.second) > c } }
            call.query("before_cursor")?.takeIf { it.isNotBlank() }?.let { c -> list = list.filter { index(it.second) < c } }
            cursorPage(call, list.map { (event, instance) -> instanceJson(call, event, instance) })
        }

        // The member has seen the space's events: no new events any more.
        router.put("$NETWORK/mark_events_seen/{space_id}") { call ->
            val member = call.member
            member.addProperty("has_new_events", call.obj.bool("has_new_events"))
            val seen = member.getAsJsonObject("events_seen_at") ?: JsonObject().also { member.add("events_seen_at", it) }
            seen.addProperty(call.id("space_id").toString(), Instant.now().toString())
            JsonObject()
        }

        // An event at one of its instances (the next one when no index is given).
        router.get("$NETWORK/get_event_instance/{event_id}") { call ->
            val event = event(call)
            val index = call.query("instance_index")?.takeIf { it.isNotBlank() }
            val instances = instances(event)
            val instance = if (index != null) instance(event, index)
            else instances.firstOrNull { isUpcoming(it, Instant.now()) } ?: instances.lastOrNull() ?: throw ApiError(404, "The event has no dates")
            eventJson(call, event, instance)
        }

        router.get("$NETWORK/get_next_event_instance/{event_id}") { call -> neighbour(call, +1) }
        router.get("$NETWORK/get_previous_event_instance/{event_id}") { call -> neighbour(call, -1) }

        // A member's answer: yes, maybe, no, or none (the answer taken back); for one instance or the whole event.
        router.post("$NETWORK/reply_rsvp/{post_id}") { call ->
            val member = call.member
            val event = call.store.require("events", call.id("post_id"))
            val status = call.obj.str("status")
            val index = call.obj.str("instance_index").takeIf { it.isNotBlank() }
            if (!event.bool("rsvp_enabled")) throw ApiError(422, "RSVPs are off for this event")
            if (status !in RSVPS && status != "none") throw ApiError(422, "Unknown RSVP: $status")
            if (!isMemberOfSpace(call, member, spaceOf(call, event))) throw ApiError(422, "Join the space first")
            val instance = index?.let { instance(event, it) }
            val memberId = member.long("id")
            val rsvps = call.store.list("rsvps")
            rsvps.removeAll { val r = it.asJsonObject; r.long("event_id") == event.long("id") && r.long("member_id") == memberId && r.str("instance_index") == (index ?: "") }
            if (status != "none") call.store.add("rsvps", JsonObject().apply {
                addProperty("id", call.store.nextId())
                addProperty("event_id", event.long("id"))
                addProperty("instance_index", index ?: "")
                addProperty("member_id", memberId)
                addProperty("status", status)
            })
            // The member's own answers, as the app reads them from the user.
            val key = if (instance == null) "rsvps_by_event_ids" else "rsvps_by_instance_ids"
            val map = member.getAsJsonObject(key) ?: JsonObject().also { member.add(key, it) }
            val mapKey = if (instance == null) event.long("id").toString() else instanceId(event, instance)
            if (status == "none") map.remove(mapKey) else map.addProperty(mapKey, status)
            RealtimeServer.publish(member.str("channel_name"), "updated", JsonObject().apply {
                add("rsvps_by_event_ids", member.get("rsvps_by_event_ids") ?: JsonObject())
                add("rsvps_by_instance_ids", member.get("rsvps_by_instance_ids") ?: JsonObject())
            })
            JsonObject()
        }

        // The members who gave one answer ("none": the network's members who gave none), a page at a time.
        router.get("$NETWORK/get_event_members_by_r_s_v_p/{event_id}") { call ->
            call.member
            val event = event(call)
            val status = call.query("rsvp_status") ?: throw ApiError(422, "Missing rsvp_status")
            if (status !in RSVPS && status != "none") throw ApiError(422, "Unknown RSVP: $status")
            val instance = call.query("instance_index")?.takeIf { it.isNotBlank() }?.let { instance(event, it) }
            val members = call.store.objects("members").filter { (rsvpOf(call.store, event, instance, it.long("id")) ?: "none") == status }
            val page = call.page(members.map { person(it) }, 20)
            page.getAsJsonArray("items")
        }

        // The host writes to the members who gave the chosen answers.
        router.post("$NETWORK/message_all_event/{event_id}") { call ->
            val event = event(call)
            requireHost(call, event, "message its attendees")
            recordMessage(call, event, required = true)
            JsonObject()
        }

        router.delete("$NETWORK/delete_event/{event_id}") { call ->
            val event = event(call)
            requireHost(call, event, "delete it")
            recordMessage(call, event, required = false)
            call.store.remove("events", event.long("id"))
            call.store.list("rsvps").removeAll { it.asJsonObject.long("event_id") == event.long("id") }
            publishRemoved(call, event)
            JsonObject()
        }

        // One instance goes; the event goes with its last instance.
        router.delete("$NETWORK/delete_event_instance/{event_id}/{instance_index}") { call ->
            val event = event(call)
            requireHost(call, event, "delete it")
            val index = call.param("instance_index")
            val instance = instance(event, index)
            recordMessage(call, event, required = false)
            event.getAsJsonArray("instances").remove(instance)
            call.store.list("rsvps").removeAll { val r = it.asJsonObject; r.long("event_id") == event.long("id") && r.str("instance_index") == index }
            if (instances(event).isEmpty()) {
                call.store.remove("events", event.long("id"))
                publishRemoved(call, event)
            }
            JsonObject()
        }

        // The join link of an event: for a restricted event only after a "yes".
        router.get("$NETWORK/get_event_pass_data/{event_id}") { call ->
            val event = event(call)
            val instance = call.query("instance_index")?.takeIf { it.isNotBlank() }?.let { instance(event, it) }
            val pass = event.getAsJsonObject("pass") ?: throw ApiError(404, "This event has no join link")
            if (event.bool("restricted_event") && rsvpOf(call.store, event, instance, call.memberId) != "yes")
                throw ApiError(422, "RSVP yes to get the link")
            pass.deepCopy()
        }

        router.get("$NETWORK/get_event_export_data/{post_id}") { call ->
            val event = call.store.require("events", call.id("post_id"))
            JsonObject().apply {
                addProperty("export_title", event.str("title"))
                addProperty("export_description", event.str("simple_text"))
                addProperty("export_location", event.str("location"))
            }
        }

        // The upcoming instances a member said yes or maybe to, in a space (the network's id: all), by cursor.
        router.get("$NETWORK/get_member_event_instances/{space_id}/{member_id}") { call ->
            call.member
            val spaceId = call.id("space_id")
            val memberId = call.id("member_id")
            call.store.member(memberId) ?: throw ApiError(404, "No such member: $memberId")
            val now = Instant.now()
            var list = allInstances(call.store).filter { (event, instance) ->
                inSpace(call, event, spaceId) && isUpcoming(instance, now) && rsvpOf(call.store, event, instance, memberId) in listOf("yes", "maybe")
            }
            call.query("last_instance_index")?.takeIf { it.isNotBlank() }?.let { c -> list = list.filter { index(it.second) > c } }
            cursorPage(call, list.map { (event, instance) -> instanceJson(call, event, instance) })
        }

        // ---- Live rooms ----

        router.get("$NETWORK/get_live_space_usage") { call -> usage(call) }

        // A host starts a live room in a space (or the network): the room, and the host's place in its meeting.
        router.post("$NETWORK/create_live_space/{parent_space_id}") { call ->
            val member = call.member
            val parentId = call.id("parent_space_id")
            val title = call.obj.str("title").trim()
            if (!member.bool("is_host")) throw ApiError(422, "Only a host can go live")
            if (title.isEmpty()) throw ApiError(422, "Give the live room a title")
            if (usage(call).get("broadcast_streaming_hours_remaining").asDouble <= 0.0) throw ApiError(422, "No streaming hours left")
            val id = call.store.nextId()
            val live = call.store.add("live_spaces", JsonObject().apply {
                addProperty("id", id)
                addProperty("name", title)
                addProperty("creator_id", member.long("id"))
                addProperty("channel_name", "private-live-space-$id")
                addProperty("created_at", Instant.now().toString())
                addProperty("is_recording", call.obj.bool("record"))
                addProperty("is_transmitting", true)
                addProperty("notify_members", call.obj.bool("notify_members"))
                addProperty("aspect_ratio", 1.7777778f)
                addProperty("remaining_invites_count", call.store.obj("live_space_usage").int("invites_per_live_space", 3))
                add("parent_tag", tag(call, parentId))
            })
            val attendee = addAttendee(call, live, member, "speaker")
            val answer = liveJson(call, live)
            RealtimeServer.publish(networkChannel(call), "live_space_started", answer)
            answer.add("broadcaster", meeting(call, live, attendee))
            answer
        }

        // The live spaces running now.
        router.get("$NETWORK/get_live_spaces") { call ->
            call.page(call.store.objects("live_spaces").filter { !it.has("ended_at") }.map { liveJson(call, it) })
        }

        router.get("$NETWORK/get_live_space/{live_space_id}") { call -> liveJson(call, liveSpace(call, running = false)) }

        router.get("$NETWORK/get_live_space_attendees/{live_space_id}") { call ->
            val live = liveSpace(call, running = false)
            val term = call.query("term").orEmpty().trim()
            val roles = call.query["roles"].orEmpty().map { it.lowercase() }.filter { it.isNotBlank() }
            val attendees = attendees(call.store, live).filter { a ->
                val user = call.store.member(a.long("user_id"))
                (roles.isEmpty() || a.str("role") in roles) && (term.isEmpty() || user?.str("name")?.contains(term, true) == true)
            }
            call.page(attendees.map { attendeeJson(call, live, it) })
        }

        // A member joins the room's meeting: as a viewer, or as a speaker when the host or invited.
        router.post("$NETWORK/join_live_as_attendee/{live_space_id}") { call ->
            val member = call.member
            val live = liveSpace(call, running = true)
            val own = attendees(call.store, live).firstOrNull { it.long("user_id") == member.long("id") }
            val asked = call.obj.str("join_as").lowercase()
            val maySpeak = live.long("creator_id") == member.long("id") || own?.str("role") == "invitee" || own?.str("role") == "speaker"
            if (asked == "speaker" && !maySpeak) throw ApiError(422, "Only the host and invited members can speak")
            val role = if (asked == "speaker" || (asked.isEmpty() && live.long("creator_id") == member.long("id"))) "speaker" else "viewer"
            val attendee = if (own != null) own.apply { addProperty("role", role) } else {
                if (attendees(call.store, live).size >= usage(call).int("max_concurrent_broadcast_attendees_per_stream")) throw ApiError(422, "This live room is full")
                addAttendee(call, live, member, role)
            }
            publishAttendee(call, live, attendee, "attendee_joined")
            meeting(call, live, attendee)
        }

        router.delete("$NETWORK/leave_live_as_attendee/{live_space_id}/{attendee_id}") { call ->
            val live = liveSpace(call, running = false)
            val attendee = attendee(call, live)
            if (attendee.long("user_id") != call.memberId && live.long("creator_id") != call.memberId) throw ApiError(422, "Not your place in this room")
            call.store.list("live_attendees").remove(attendee)
            publishAttendee(call, live, attendee, "attendee_left")
            JsonObject()
        }

        // The room's host invites viewers to speak, while invites remain.
        router.post("$NETWORK/invite_live_attendees/{live_space_id}") { call ->
            val live = liveSpace(call, running = true)
            if (live.long("creator_id") != call.memberId) throw ApiError(422, "Only the room's host can invite")
            val ids = call.obj.getAsJsonArray("attendee_ids")?.map { it.asLong }.orEmpty()
            if (ids.isEmpty()) throw ApiError(422, "Choose whom to invite")
            if (ids.size > live.int("remaining_invites_count")) throw ApiError(422, "No invites left")
            val invited = ids.map { id -> attendees(call.store, live).firstOrNull { it.long("id") == id || it.long("user_id") == id } ?: throw ApiError(404, "No such attendee: $id") }
            invited.forEach { a ->
                a.addProperty("role", "invitee")
                live.addProperty("remaining_invites_count", live.int("remaining_invites_count") - 1)
                publishAttendee(call, live, a, "attendee_promoted")
            }
            JsonObject()
        }

        // A speaker or invitee back to viewer (by the room's host, or by the attendee).
        router.put("$NETWORK/demote_live_attendee/{live_space_id}/{attendee_id}") { call ->
            val live = liveSpace(call, running = true)
            val attendee = attendee(call, live)
            if (attendee.long("user_id") != call.memberId && live.long("creator_id") != call.memberId) throw ApiError(422, "Only the room's host can demote")
            attendee.addProperty("role", call.obj.str("role").lowercase().ifEmpty { "viewer" })
            publishAttendee(call, live, attendee, "attendee_demoted")
            JsonObject()
        }

        router.delete("$NETWORK/end_live_space/{live_space_id}") { call ->
            val live = liveSpace(call, running = true)
            if (live.long("creator_id") != call.memberId && call.member.bool("is_host").not()) throw ApiError(422, "Only the room's host can end it")
            live.addProperty("ended_at", Instant.now().toString())
            live.addProperty("is_transmitting", false)
            call.store.list("live_attendees").removeAll { it.asJsonObject.long("space_id") == live.long("id") }
            RealtimeServer.publish(networkChannel(call), "live_space_ended", JsonObject().apply {
                addProperty("id", live.long("id"))
                addProperty("space_id", live.getAsJsonObject("parent_tag")?.long("id") ?: -1)
            })
            JsonObject()
        }

        // The app's live-room log lines, kept.
        router.post("$NETWORK/send_livestream_log/{livespace_id}") { call ->
            call.store.add("livestream_logs", call.obj.deepCopy().apply { addProperty("live_space_id", call.id("livespace_id")) })
            JsonObject()
        }

        // ---- Videos ----

        router.get("$NETWORK/get_video/{video_id}") { call ->
            val video = call.store.require("videos", call.id("video_id"))
            JsonObject().apply {
                addProperty("streaming_url", baseUrl(call) + video.str("path"))
                addProperty("streaming_mime_type", video.str("mime_type"))
            }
        }

        // The video's media as its host serves it (no token): a stand-in of the video's length, an
        // A-law sound track of 8,000 one-byte frames a second (bytes below 0x80, so it goes as text).
        // The player reads its length and plays it by its clock; no decoder is needed to do so.
        router.get("videos/{video_id}/{file}", Access.OPEN) { call ->
            val video = call.store.require("videos", call.id("video_id"))
            if (video.str("path") != "videos/${call.param("video_id")}/${call.param("file")}") throw ApiError(404, "No such file")
            val size = 8000 * video.int("duration_seconds")
            fun le(v: Int, bytes: Int) = String(CharArray(bytes) { ((v shr (8 * it)) and 0xFF).toChar() })
            "RIFF" + le(36 + size, 4) + "WAVEfmt " + le(16, 4) + le(6, 2) + le(1, 2) + le(8000, 4) + le(8000, 4) + le(1, 2) + le(8, 2) +
                "data" + le(size, 4) + "U".repeat(size)
        }

        router.get("$NETWORK/get_video_progresses/{post_id}") { call ->
            val memberId = call.memberId
            val postId = call.id("post_id")
            call.page(call.store.objects("video_progresses").filter { it.long("member_id") == memberId && it.long("post_id") == postId }
                .map { it.without("member_id", "id") })
        }

        router.post("$NETWORK/record_video_progress/{post_id}") { call ->
            val memberId = call.memberId
            val postId = call.id("post_id")
            val body = call.obj
            val videoId = body.int("video_id", -1)
            val percentage = body.int("percentage_complete", -1)
            val position = body.int("position_seconds", -1)
            if (videoId < 0) throw ApiError(422, "Missing video_id")
            if (percentage !in 0..100 || position < 0) throw ApiError(422, "Bad progress")
            val progress = call.store.objects("video_progresses").firstOrNull {
                it.long("member_id") == memberId && it.long("post_id") == postId && it.int("video_id") == videoId
            } ?: call.store.add("video_progresses", JsonObject().apply {
                addProperty("id", call.store.nextId())
                addProperty("member_id", memberId)
                addProperty("post_id", postId)
                addProperty("video_id", videoId)
            })
            progress.addProperty("percentage_complete", maxOf(percentage, progress.int("percentage_complete")))
            progress.addProperty("position_seconds", position)
            progress.without("member_id", "id")
        }
    }

    // ---- Events: helpers ----

    private fun event(call: Call): JsonObject = call.store.require("events", call.id("event_id"))

    private fun instances(event: JsonObject): List<JsonObject> =
        event.getAsJsonArray("instances")?.map { it.asJsonObject }?.sortedBy { index(it) }.orEmpty()

    /** Every instance of every event, in time order. */
    private fun allInstances(store: Store): List<Pair<JsonObject, JsonObject>> =
        store.objects("events").flatMap { e -> instances(e).map { e to it } }.sortedBy { index(it.second) }

    private fun index(instance: JsonObject) = instance.str("starts_at").filter { it.isDigit() }

    private fun instanceId(event: JsonObject, instance: JsonObject) = "${event.long("id")}-${index(instance)}"

    private fun instance(event: JsonObject, index: String): JsonObject =
        instances(event).firstOrNull { index(it) == index } ?: throw ApiError(404, "No such date of the event: $index")

    private fun isUpcoming(instance: JsonObject, now: Instant) = Instant.parse(instance.str("ends_at")).isAfter(now)

    /** The space an event belongs to: its first Network or SolmeBex tag. */
    private fun spaceOf(call: Call, event: JsonObject): JsonObject =
        event.getAsJsonArray("tags")?.map { it.asJsonObject }?.firstOrNull { it.str("type") in listOf("Network", "SolmeBex") }
            ?: tag(call, call.store.networkId)

    private fun inSpace(call: Call, event: JsonObject, spaceId: Long) =
        spaceId == call.id("network_id") || spaceOf(call, event).long("id") == spaceId

    private fun isMemberOfSpace(call: Call, member: JsonObject, space: JsonObject) =
        space.str("type") == "Network" || member.getAsJsonArray("flex_space_ids")?.any { it.asLong == space.long("id") } == true

    /** A member's answer for an instance: their answer for that instance, else for the whole event. */
    private fun rsvpOf(store: Store, event: JsonObject, instance: JsonObject?, memberId: Long): String? {
        val mine = store.objects("rsvps").filter { it.long("event_id") == event.long("id") && it.long("member_id") == memberId }
        val forInstance = instance?.let { i -> mine.firstOrNull { it.str("instance_index") == index(i) } }
        return (forInstance ?: mine.firstOrNull { it.str("instance_index").isEmpty() })?.str("status")
    }

    private fun thinInstance(call: Call, event: JsonObject, instance: JsonObject): JsonObject {
        val all = instances(event)
        val position = all.indexOf(instance)
        val answers = call.store.objects("members").mapNotNull { rsvpOf(call.store, event, instance, it.long("id")) }
        return JsonObject().apply {
            addProperty("id", instanceId(event, instance))
            addProperty("index", index(instance))
            addProperty("starts_at", instance.str("starts_at"))
            addProperty("ends_at", instance.str("ends_at"))
            addProperty("has_next", position < all.size - 1)
            addProperty("has_previous", position > 0)
            addProperty("effective_lock_rsvps", event.bool("lock_rsvps_per_instance"))
            addProperty("rsvp_yes_count", answers.count { it == "yes" })
            addProperty("rsvp_maybe_count", answers.count { it == "maybe" })
            addProperty("rsvp_no_count", answers.count { it == "no" })
        }
    }

    /** The event post as the app reads it, at [instance]. */
    private fun eventJson(call: Call, event: JsonObject, instance: JsonObject): JsonObject =
        event.without("instances", "pass").apply {
            addProperty("type", "event")
            if (!has("tags")) add("tags", JsonArray().apply { add(spaceOf(call, event)) })
            val thin = thinInstance(call, event, instance)
            add("event_instance", thin)
            add("upcoming_event_instances", JsonArray().apply {
                instances(event).filter { isUpcoming(it, Instant.now()) }.take(5).forEach { add(thinInstance(call, event, it)) }
            })
            addProperty("has_external_event_link", event.has("pass"))
            creatorOf(call, event)?.let { add("creator", person(it)) }
        }

    /** An instance with its event ("post"). */
    private fun instanceJson(call: Call, event: JsonObject, instance: JsonObject): JsonObject =
        thinInstance(call, event, instance).apply { add("post", eventJson(call, event, instance)) }

    private fun neighbour(call: Call, step: Int): JsonObject {
        val event = event(call)
        val index = call.query("instance_index")?.takeIf { it.isNotBlank() } ?: throw ApiError(422, "Missing instance_index")
        val all = instances(event)
        val next = all.getOrNull(all.indexOf(instance(event, index)) + step) ?: throw ApiError(404, if (step > 0) "No later date" else "No earlier date")
        return instanceJson(call, event, next)
    }

    private fun creatorOf(call: Call, event: JsonObject): JsonObject? = call.store.member(event.long("creator_id"))

    /** The event's host: the network's host or the event's creator. */
    private fun requireHost(call: Call, event: JsonObject, what: String) {
        val member = call.member
        if (!member.bool("is_host") && event.long("creator_id") != member.long("id")) throw ApiError(422, "Only the event's host can $what")
    }

    /** The host's message to the members who gave the chosen answers (kept, with whom it went to). */
    private fun recordMessage(call: Call, event: JsonObject, required: Boolean) {
        val body = call.obj
        val message = body.str("message").trim()
        val statuses = body.getAsJsonArray("rsvp_statuses")?.map { it.asString }.orEmpty()
        if (required && message.isEmpty()) throw ApiError(422, "Write a message")
        if (required && statuses.isEmpty()) throw ApiError(422, "Choose who gets the message")
        if (message.isEmpty() || statuses.isEmpty()) return
        val index = body.str("instance_index").ifBlank { call.params["instance_index"].orEmpty() }
        val instance = index.takeIf { it.isNotBlank() }?.let { instance(event, it) }
        val recipients = call.store.objects("members").filter { (rsvpOf(call.store, event, instance, it.long("id")) ?: "none") in statuses }
        call.store.add("event_messages", JsonObject().apply {
            addProperty("id", call.store.nextId())
            addProperty("event_id", event.long("id"))
            addProperty("instance_index", index)
            addProperty("sender_id", call.memberId)
            addProperty("message", message)
            add("rsvp_statuses", JsonArray().apply { statuses.forEach { add(it) } })
            add("recipient_ids", JsonArray().apply { recipients.forEach { add(it.long("id")) } })
        })
    }

    private fun publishRemoved(call: Call, event: JsonObject) =
        RealtimeServer.publish(networkChannel(call), "remove_post", JsonObject().apply {
            addProperty("post_id", event.long("id"))
            addProperty("space_id", spaceOf(call, event).long("id"))
            addProperty("post_type", "event")
        })

    /** A cursor page of ListData: the first per_page items, with the counts around them. */
    private fun cursorPage(call: Call, items: List<JsonObject>): JsonObject {
        val perPage = call.queryInt("per_page", 20).coerceAtLeast(1)
        return JsonObject().apply {
            add("items", JsonArray().apply { items.take(perPage).forEach { add(it) } })
            addProperty("total_count", items.size)
            addProperty("total_count_before", 0)
            addProperty("total_count_after", (items.size - perPage).coerceAtLeast(0))
        }
    }

    // ---- Live rooms: helpers ----

    private fun networkChannel(call: Call) = call.store.network.str("channel_name")

    private fun baseUrl(call: Call) = "http://${call.headers["host"] ?: "127.0.0.1:${StandInServer.port}"}/"

    /** The tag of a space (or the network) as the app reads it. */
    private fun tag(call: Call, spaceId: Long): JsonObject {
        val network = call.store.network
        val space = if (spaceId == network.long("id")) network else call.store.find("spaces", spaceId) ?: throw ApiError(404, "No such space: $spaceId")
        return JsonObject().apply {
            addProperty("id", spaceId)
            addProperty("type", if (space === network) "Network" else "SolmeBex")
            addProperty("name", space.str("name"))
        }
    }

    /** The streaming hours left: the data's allowance less the hours the ended rooms ran. */
    private fun usage(call: Call): JsonObject {
        val usage = call.store.obj("live_space_usage")
        val used = call.store.objects("live_spaces").filter { it.has("ended_at") && it.has("created_at") }.sumOf {
            (Instant.parse(it.str("ended_at")).epochSecond - Instant.parse(it.str("created_at")).epochSecond) / 3600.0
        }
        return JsonObject().apply {
            addProperty("broadcast_streaming_hours_remaining", (usage.get("broadcast_streaming_hours").asDouble - used).coerceAtLeast(0.0))
            addProperty("max_concurrent_broadcast_attendees_per_stream", usage.int("max_concurrent_broadcast_attendees_per_stream"))
        }
    }

    private fun liveSpace(call: Call, running: Boolean): JsonObject {
        val live = call.store.require("live_spaces", call.id("live_space_id"))
        if (running && live.has("ended_at")) throw ApiError(422, "This live room has ended")
        return live
    }

    private fun attendees(store: Store, live: JsonObject) = store.objects("live_attendees").filter { it.long("space_id") == live.long("id") }

    private fun attendee(call: Call, live: JsonObject): JsonObject {
        val id = call.id("attendee_id")
        return attendees(call.store, live).firstOrNull { it.long("id") == id } ?: throw ApiError(404, "No such attendee: $id")
    }

    private fun addAttendee(call: Call, live: JsonObject, member: JsonObject, role: String): JsonObject =
        call.store.add("live_attendees", JsonObject().apply {
            addProperty("id", call.store.nextId())
            addProperty("space_id", live.long("id"))
            addProperty("user_id", member.long("id"))
            addProperty("role", role)
            addProperty("external_id", UUID.randomUUID().toString())
        })

    private fun liveJson(call: Call, live: JsonObject): JsonObject {
        val attendees = attendees(call.store, live)
        return live.without("notify_members").apply {
            addProperty("streaming_url", "${baseUrl(call)}live/${live.long("id")}/stream.m3u8")
            addProperty("member_count", attendees.size)
            addProperty("host_count", attendees.count { it.str("role") == "speaker" })
            call.store.member(live.long("creator_id"))?.let { add("creator", person(it)) }
            add("viewers", JsonArray().apply { attendees.mapNotNull { call.store.member(it.long("user_id")) }.forEach { add(person(it)) } })
        }
    }

    private fun attendeeJson(call: Call, live: JsonObject, attendee: JsonObject) = JsonObject().apply {
        addProperty("id", attendee.long("id"))
        addProperty("space_id", live.long("id"))
        addProperty("role", attendee.str("role"))
        addProperty("external_id", attendee.str("external_id"))
        addProperty("invitable", attendee.str("role") == "viewer" && live.int("remaining_invites_count") > 0)
        call.store.member(attendee.long("user_id"))?.let { add("user", person(it)) }
    }

    /** The meeting the app's Chime session joins: the attendee and the room's broadcast. */
    private fun meeting(call: Call, live: JsonObject, attendee: JsonObject) = JsonObject().apply {
        val base = baseUrl(call)
        addProperty("broadcaster", attendee.str("role") == "speaker")
        addProperty("id", attendee.long("id"))
        addProperty("space_id", live.long("id"))
        addProperty("external_id", attendee.str("external_id"))
        addProperty("external_user_id", "member-${attendee.long("user_id")}")
        addProperty("token", "meeting-token-${attendee.str("external_id")}")
        add("broadcast", JsonObject().apply {
            addProperty("id", live.long("id"))
            addProperty("external_id", "meeting-${live.long("id")}")
            add("client_sdk_data", JsonObject().apply {
                addProperty("media_region", "loopback")
                add("media_placement", JsonObject().apply {
                    addProperty("audio_host_url", "${base}live/${live.long("id")}/audio")
                    addProperty("audio_fallback_url", "${base}live/${live.long("id")}/audio-fallback")
                    addProperty("signaling_url", "${base}live/${live.long("id")}/signal")
                    addProperty("turn_control_url", "${base}live/${live.long("id")}/turn")
                })
            })
        })
    }

    private fun publishAttendee(call: Call, live: JsonObject, attendee: JsonObject, event: String) {
        val user = call.store.member(attendee.long("user_id")) ?: JsonObject()
        RealtimeServer.publish(live.str("channel_name"), event, JsonObject().apply {
            addProperty("attendee_role", attendee.str("role"))
            addProperty("live_space_id", live.long("id"))
            addProperty("attendee_id", attendee.long("id"))
            addProperty("attendee_external_id", attendee.str("external_id"))
            addProperty("user_id", user.long("id"))
            addProperty("user_first_name", user.str("first_name"))
            addProperty("user_last_name", user.str("last_name"))
            addProperty("user_avatar_url", user.str("avatar_url"))
            addProperty("attendee_count", attendees(call.store, live).size)
            addProperty("remaining_invites_count", live.int("remaining_invites_count"))
            addProperty("realtime_message_uuid", UUID.randomUUID().toString())
        })
    }

    /** A member as the app reads a person (PersonTiny/Thin, MemberData). */
    private fun person(member: JsonObject) = JsonObject().apply {
        addProperty("id", member.long("id"))
        addProperty("name", member.str("name"))
        addProperty("first_name", member.str("first_name"))
        addProperty("last_name", member.str("last_name"))
        addProperty("avatar_url", member.str("avatar_url"))
    }
}
