/*
 * Stand-in for the app's API server: the routes of the start and sign-in (application token,
 * configuration, password rating, sign-up, sign-in, magic link, sign-out, links). Answers are
 * computed from the Store and the request (StandInServer says how the server runs).
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.util.UUID

object StartRoutes : RouteArea {
    private const val NETWORK = "api/v1/networks/{network_id}"

    override fun register(router: Router) {
        // The app's first call: Basic credentials from the build, no token yet.
        router.post("api/v1/create_application_token", Access.OPEN) { call ->
            JsonObject().apply {
                addProperty("token", call.store.newToken(null))
                addProperty("expires_in", 86400)
            }
        }

        router.get("api/v1/get_configuration") { call -> configuration(call) }

        router.post("api/v1/rate_password") { call -> ratePassword(call.obj.str("password"), call.store) }

        router.post("$NETWORK/create_new_user") { call -> createUser(call) }

        router.post("$NETWORK/user_access_token") { call -> signIn(call) }

        router.delete("$NETWORK/user_access_token") { call ->
            call.member
            call.store.endSession(call.session!!.token)
            JsonObject()
        }

        router.get("$NETWORK/get_network_detail") { call -> networkFor(call, network(call)) }

        router.get("$NETWORK/get_user") { call -> user(call, call.member) }

        router.get("$NETWORK/get_solme_bex_navigation") { call ->
            network(call)
            JsonObject().apply { add("spaces_collections", spacesCollections(call)) }
        }

        // The magic link goes out by mail (a link of the app's own scheme): the stand-in keeps the mail in its outbox.
        router.post("$NETWORK/send_magic_link_email") { call ->
            val network = network(call)
            val email = call.obj.str("email").trim()
            if (email.isEmpty()) throw ApiError(422, "Enter your email address")
            val member = memberByEmail(call.store, email)
            if (member != null) {
                val muat = UUID.randomUUID().toString().replace("-", "")
                call.store.add("magic_links", JsonObject().apply {
                    addProperty("muat", muat)
                    addProperty("member_id", member.long("id"))
                })
                call.store.add("outbox", JsonObject().apply {
                    addProperty("to", email)
                    addProperty("subject", "Your sign-in link for ${network.str("name")}")
                    addProperty("link", appScheme(call.store) + "spaces/${network.long("id")}?muat=$muat")
                })
            }
            JsonObject()
        }

        // Single sign-on: the stand-in is also the network's identity provider. Its page takes the
        // member's email and password and sends the browser on with a mobile user access token.
        router.get("sso/authorize", Access.OPEN) { _ ->
            "<html><body><form method=\"post\"><input name=\"email\"/><input name=\"password\" type=\"password\"/>" +
                "<button>Sign in</button></form></body></html>"
        }
        router.post("sso/authorize", Access.OPEN) { call ->
            val form = call.body.split('&').filter { '=' in it }.associate {
                java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8")
            }
            val member = memberByEmail(call.store, form["email"].orEmpty())?.takeIf { it.str("password") == form["password"] }
                ?: throw ApiError(401, "The email or password is incorrect")
            val muat = UUID.randomUUID().toString().replace("-", "")
            call.store.add("magic_links", JsonObject().apply {
                addProperty("muat", muat)
                addProperty("member_id", member.long("id"))
            })
            Redirect(siteUrl(call.store) + "sso/done?muat=$muat")
        }

        // A web link of the network's site, as the app's own link (its scheme) when the store knows it.
        router.get("api/v1/get_deep_link") { call ->
            val url = call.query("url") ?: throw ApiError(422, "Missing url")
            val site = siteUrl(call.store)
            if (!url.startsWith(site)) throw ApiError(404, "Not a link of this network")
            JsonObject().apply { addProperty("link", appScheme(call.store) + url.removePrefix(site)) }
        }
    }

    /** The configuration of the data, with the networks and the caller's installation. */
    fun configuration(call: Call): JsonObject {
        val config = call.store.obj("configuration").deepCopy()
        config.add("networks", JsonArray().apply { call.store.objects("networks").forEach { add(networkFor(call, it)) } })
        config.add("installation", JsonObject().apply {
            addProperty("id", call.session!!.token.hashCode().toLong() and 0xffffffL)
            addProperty("channel_name", "private-installation-${call.session.token}")
        })
        return config
    }

    /** The network of the path, or 404. */
    fun network(call: Call): JsonObject = call.store.require("networks", call.id("network_id"))

    /** A network as the caller sees it (is_member and is_host follow the caller's membership). */
    fun networkFor(call: Call, network: JsonObject): JsonObject {
        val member = call.session?.memberId?.let { call.store.member(it) }
        return network.deepCopy().apply {
            addProperty("is_member", member != null)
            addProperty("is_host", member?.bool("is_host") == true)
            addProperty("member_count", call.store.list("members").size())
            // The ambassador program and its levels (data.json, PeopleRoutes' part).
            call.store.obj("ambassador_program").takeIf { it.size() > 0 }?.let { add("ambassador_program", it.deepCopy()) }
        }
    }

    /** The spaces of the network grouped in their collections, with the caller's membership. */
    fun spacesCollections(call: Call): JsonArray = JsonArray().apply {
        val spaces = call.store.objects("spaces") + call.store.objects("course_spaces")
        call.store.objects("spaces_collections").forEach { collection ->
            val inside = spaces.filter { it.long("spaces_collection_id") == collection.long("id") }
            add(collection.deepCopy().apply {
                add("spaces", JsonArray().apply { inside.forEach { add(it.deepCopy().apply { addProperty("is_member", true) }) } })
                addProperty("space_count", inside.size)
                addProperty("joined_spaces_count", inside.size)
            })
        }
    }

    /** A member as the app reads a user: no password, a member of the network. */
    fun user(call: Call, member: JsonObject): JsonObject = member.without("password").apply {
        addProperty("is_member", true)
        if (!has("needs_to_confirm")) add("needs_to_confirm", JsonArray())
        if (!has("rsvps_by_event_ids")) add("rsvps_by_event_ids", JsonObject())
        if (!has("rsvps_by_instance_ids")) add("rsvps_by_instance_ids", JsonObject())
        // The spaces the member is in: those joined, and those every member is in (auto_join).
        val joined = (member.getAsJsonArray("flex_space_ids")?.map { it.asLong } ?: emptyList()) +
            (call.store.objects("spaces") + call.store.objects("course_spaces")).filter { it.bool("auto_join") }.map { it.long("id") }
        add("flex_space_ids", JsonArray().apply { joined.distinct().forEach { add(it) } })
        addProperty("unread_notification_count", MediaRoutes.unreadCount(call.store, member.long("id")))
        PeopleRoutes.referrals(call.store, member, this)
        // What a member has until it changes it (data.json "member_defaults": settings).
        call.store.obj("member_defaults").entrySet().forEach { (key, value) -> if (!has(key)) add(key, value.deepCopy()) }
    }

    fun memberByEmail(store: Store, email: String): JsonObject? =
        store.objects("members").firstOrNull { it.str("email").equals(email.trim(), ignoreCase = true) }

    /**
     * The rating of a password from its own strength: too short is invalid; then by how many kinds
     * of characters it mixes (lower case, upper case, digits, others) and its length.
     */
    fun ratePassword(password: String, store: Store): JsonObject {
        val minimum = store.obj("configuration").int("min_password_length", 8)
        val kinds = listOf<(Char) -> Boolean>(Char::isLowerCase, Char::isUpperCase, Char::isDigit, { c: Char -> !c.isLetterOrDigit() })
            .count { kind -> password.any(kind) }
        val status = when {
            password.length < minimum -> "invalid"
            kinds >= 3 && password.length >= 12 -> "strong"
            kinds >= 2 -> "good"
            else -> "weak"
        }
        return JsonObject().apply {
            addProperty("status", status)
            addProperty("strength", status.replaceFirstChar { it.uppercase() })
            addProperty("reject", status == "invalid" || status == "weak")
        }
    }

    private fun createUser(call: Call): JsonObject {
        network(call)
        val body = call.obj
        val first = body.str("first_name").trim()
        val last = body.str("last_name").trim()
        val email = body.str("email").trim()
        val password = body.str("password")
        if (first.isEmpty() || last.isEmpty()) throw ApiError(422, "First and last name are required")
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw ApiError(422, "Enter a valid email address")
        if (memberByEmail(call.store, email) != null) throw ApiError(409, "An account with this email already exists")
        if (ratePassword(password, call.store).bool("reject")) throw ApiError(422, "Choose a stronger password")
        if (body.has("password_confirmation") && body.str("password_confirmation") != password) throw ApiError(422, "The passwords don't match")
        val id = call.store.nextId()
        val member = call.store.add("members", JsonObject().apply {
            addProperty("id", id)
            addProperty("first_name", first)
            addProperty("last_name", last)
            addProperty("name", "$first $last")
            addProperty("email", email)
            addProperty("password", password)
            addProperty("channel_name", "private-user-$id")
            addProperty("created_at", Instant.now().toString())
        })
        return user(call, member).apply { addProperty("user_token", call.store.newToken(id)) }
    }

    /** Email and password, or a mobile user access token (magic link, SSO): the member's token, or 401. */
    private fun signIn(call: Call): JsonObject {
        network(call)
        val body = call.obj
        val muat = body.str("mobile_user_access_token")
        val member = if (muat.isNotEmpty()) {
            val link = call.store.objects("magic_links").firstOrNull { it.str("muat") == muat }
                ?: throw ApiError(401, "This sign-in link is no longer valid")
            call.store.list("magic_links").remove(link)
            call.store.member(link.long("member_id"))
        } else {
            val email = body.str("email")
            val password = body.str("password")
            if (email.isBlank() || password.isEmpty()) throw ApiError(422, "Enter your email and password")
            memberByEmail(call.store, email)?.takeIf { it.str("password") == password }
                ?: throw ApiError(401, "The email or password is incorrect")
        } ?: throw ApiError(401, "No such member")
        return JsonObject().apply { addProperty("token", call.store.newToken(member.long("id"))) }
    }

    /** The network's web site (configuration "site_url"). */
    fun siteUrl(store: Store): String = store.obj("configuration").str("site_url").trimEnd('/') + "/"

    fun webLink(store: Store, path: String): String = siteUrl(store) + path

    /** The app's own link scheme, from its package name ("com.x.name" gives "name://"). */
    fun appScheme(store: Store): String = store.obj("configuration").str("android_package_name").substringAfterLast('.') + "://"
}
