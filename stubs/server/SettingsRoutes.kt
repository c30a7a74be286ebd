/*
 * Stand-in for the app's API server: the routes of settings, plans and payments, wallets.
 * Answers are computed from the Store and the request (StandInServer says how the server runs).
 * There is no billing here: a free plan joins at once; a paid (or token-gated) plan answers 402,
 * unpaid, and nothing is stored, since no payment can be made.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.Instant
import java.time.temporal.ChronoUnit

object SettingsRoutes : RouteArea {
    private const val NETWORK = "api/v1/networks/{network_id}"

    /** Keys of a member that only the server sets: save_user leaves them as they are. */
    private val serverKeys = setOf(
        "id", "password", "user_token", "channel_name", "is_host", "is_member", "created_at", "name",
        "subscribed_bundle_ids", "previously_bought_bundle_ids", "purchased_bundle_ids", "pending_bundle_ids", "wallets"
    )

    override fun register(router: Router) {
        // The member's own settings and profile: each key of the body updates the caller's member.
        router.post("$NETWORK/save_user") { call -> saveUser(call) }

        router.get("$NETWORK/get_spaces_notification_settings") { call ->
            val disabled = call.member.ids("notifications_disabled_space_ids")
            call.page(call.store.objects("spaces").map { space ->
                JsonObject().apply {
                    addProperty("id", space.long("id").toString())
                    addProperty("label", space.str("name"))
                    addProperty("description", "")
                    addProperty("value", space.long("id") !in disabled)
                }
            }, perPageDefault = 5)
        }

        // Bundles and plans (data.json), as the member sees them.
        router.get("$NETWORK/get_bundles") { call ->
            val excluded = call.query["excluded_bundle_ids"].orEmpty().mapNotNull { it.toLongOrNull() }
            val types = call.query["bundle_types"].orEmpty()
            call.page(call.store.objects("bundles")
                .filter { it.long("id") !in excluded && (types.isEmpty() || it.str("bundle_type") in types) }
                .map { bundleFor(call, it) })
        }

        router.get("$NETWORK/get_bundle/{bundle_id}") { call -> bundleFor(call, bundle(call)) }

        // The members who hold the bundle.
        router.get("$NETWORK/get_bundle_members/{bundle_id}") { call ->
            val bundleId = bundle(call).long("id")
            val term = call.query("query").orEmpty().trim()
            val holders = call.store.objects("bundle_memberships").filter { it.long("bundle_id") == bundleId && it.str("status") == "active" }
                .mapNotNull { call.store.member(it.long("member_id")) }.filter { term.isEmpty() || it.str("name").contains(term, ignoreCase = true) }
            call.page(holders.map { StartRoutes.user(call, it) })
        }

        // Where the member stands with a bundle's gates (questions, approval) and payment.
        router.get("$NETWORK/fetch_internal_membership_status/{bundle_id}") { call ->
            val bundle = bundle(call)
            val membership = activeMembership(call, bundle.long("id"))
            JsonObject().apply {
                addProperty("approval_gate_required", bundle.bool("approval_enabled"))
                addProperty("profile_questions_gate_required", bundle.bool("profile_questions_enabled"))
                addProperty("profile_questions_answered", false)
                addProperty("paid", membership != null)
                addProperty("plan_id", membership?.long("plan_id") ?: -1L)
                add("bundle", bundleFor(call, bundle))
                add("invite_request", JsonObject())
            }
        }

        router.get("$NETWORK/get_bundle_products/{bundle_id}") { call -> call.page(bundle(call).items("products")) }

        router.post("$NETWORK/get_tax_info/{bundle_id}/{plan_id}") { call -> taxInfo(call) }

        router.post("$NETWORK/buy_bundle/{bundle_id}/{plan_id}") { call -> buyBundle(call) }

        router.put("$NETWORK/change_bundle_plan/{bundle_id}/{new_plan_id}") { call ->
            val membership = activeMembership(call, call.id("bundle_id")) ?: throw ApiError(404, "You don't have this bundle")
            val plan = plan(bundle(call), call.id("new_plan_id"))
            requireNoPayment(plan)
            membership.addProperty("plan_id", plan.long("id"))
            JsonObject()
        }

        router.post("$NETWORK/cancel_bundle/{bundle_id}") { call ->
            val bundleId = call.id("bundle_id")
            val membership = activeMembership(call, bundleId) ?: throw ApiError(404, "You don't have this bundle")
            membership.addProperty("status", "canceled")
            membership.addProperty("canceled_at", Instant.now().toString())
            call.member.ids("subscribed_bundle_ids").let { ids -> call.member.add("subscribed_bundle_ids", idArray(ids - bundleId)) }
            JsonObject()
        }

        // What the member holds, by how it was acquired.
        router.get("$NETWORK/get_payments_summary") { call ->
            JsonObject().apply {
                add("upcoming_charges", call.page(upcomingCharges(call)))
                purchaseLists.forEach { (key, test) -> add(key, call.page(purchases(call, test))) }
            }
        }
        router.get("$NETWORK/get_subscriptions") { call -> call.page(purchases(call, purchaseLists.getValue("subscriptions"))) }
        router.get("$NETWORK/get_purchases") { call -> call.page(purchases(call, purchaseLists.getValue("purchases"))) }
        router.get("$NETWORK/get_free") { call -> call.page(purchases(call, purchaseLists.getValue("free"))) }
        router.get("$NETWORK/get_other_purchases") { call -> call.page(purchases(call, purchaseLists.getValue("other"))) }
        router.get("$NETWORK/get_token_gated_purchases") { call -> call.page(purchases(call, purchaseLists.getValue("token_gated"))) }
        router.get("$NETWORK/get_pending_bundles") { call -> call.page(purchases(call, purchaseLists.getValue("pending"))) }
        router.get("$NETWORK/get_past_subscriptions") { call -> call.page(purchases(call, purchaseLists.getValue("past_subscriptions"))) }
        router.get("$NETWORK/get_imported_subscriptions") { call -> call.page(purchases(call, purchaseLists.getValue("imported"))) }
        router.get("$NETWORK/get_upcoming_charges") { call -> call.page(upcomingCharges(call)) }

        router.get("$NETWORK/get_purchased_bundle/{bundle_id}") { call ->
            val bundleId = call.id("bundle_id")
            val membership = memberships(call).lastOrNull { it.long("bundle_id") == bundleId }
                ?: throw ApiError(404, "You don't have this bundle")
            purchasedBundle(call, membership)
        }

        // Billing details the member gave (none can be given here: no card is ever taken).
        router.get("$NETWORK/get_customer_data") { call ->
            val customer = call.member.getAsJsonObject("customer")
            JsonObject().apply {
                add("card", customer?.getAsJsonObject("card")?.deepCopy() ?: JsonObject())
                add("billing_address", customer?.getAsJsonObject("billing_address")?.deepCopy() ?: JsonObject())
                addProperty("tax_id", customer?.str("tax_id") ?: "")
            }
        }

        // Wallets linked to the member.
        router.get("$NETWORK/list_current_user_wallets") { call -> call.page(wallets(call).map { walletFor(call, it.asJsonObject) }) }

        router.post("$NETWORK/create_wallet") { call ->
            val body = call.obj
            val provider = body.str("provider").trim()
            if (body.str("signature").isBlank() || provider.isEmpty()) throw ApiError(422, "The wallet did not sign the message")
            val address = Regex("0x[0-9a-fA-F]{40}").find(body.str("message"))?.value
                ?: throw ApiError(422, "The signed message names no wallet address")
            if (wallets(call).any { it.asJsonObject.str("address").equals(address, ignoreCase = true) }) throw ApiError(409, "This wallet is already linked")
            val wallet = JsonObject().apply {
                addProperty("id", call.store.nextId())
                addProperty("provider", provider)
                addProperty("provider_image_url", "")
                addProperty("address", address)
            }
            wallets(call).add(wallet)
            walletFor(call, wallet)
        }

        router.post("$NETWORK/unlink_wallet/{wallet_id}") { call ->
            val walletId = call.id("wallet_id")
            if (!wallets(call).removeAll { it.asJsonObject.long("id") == walletId }) throw ApiError(404, "No such wallet")
            JsonObject()
        }

        // The member deletes the account: the member and its sessions are gone.
        router.delete("$NETWORK/delete_user") { call ->
            call.store.remove("members", call.memberId)
            call.store.endSession(call.session!!.token)
            JsonObject()
        }
    }

    // ---------------------------------------------------------------------------------------
    // Members

    private fun saveUser(call: Call): JsonObject {
        StartRoutes.network(call)
        val member = call.member
        val body = call.obj
        for ((key, value) in body.entrySet()) {
            if (key in serverKeys || value.isJsonNull) continue
            when (key) {
                "email" -> {
                    val email = value.asString.trim()
                    if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw ApiError(422, "Enter a valid email address")
                    val other = StartRoutes.memberByEmail(call.store, email)
                    if (other != null && other.long("id") != member.long("id")) throw ApiError(409, "An account with this email already exists")
                    member.addProperty("email", email)
                }
                "first_name", "last_name" -> {
                    if (value.asString.isBlank()) throw ApiError(422, "First and last name are required")
                    member.addProperty(key, value.asString.trim())
                }
                // Toggled features go into the member's enabled features.
                "enabled_features_overrides" -> {
                    val features = own(call, member, "enabled_features").asJsonObject
                    value.asJsonObject.entrySet().forEach { (feature, on) -> features.add(feature, on) }
                }
                // Lists of {id, value}: each value replaces the one of the same id (its label stays).
                "notification_delivery", "notification_settings" -> {
                    val current = own(call, member, key).asJsonArray
                    value.asJsonArray.map { it.asJsonObject }.forEach { change ->
                        val old = current.map { it.asJsonObject }.firstOrNull { it.str("id") == change.str("id") }
                        if (old != null) old.add("value", change.get("value")) else current.add(change.deepCopy())
                    }
                }
                // The answers to custom fields: {id, segment_ids, text}, one a field.
                "custom_fields" -> {
                    val answers = member.getAsJsonObject("custom_field_answers") ?: JsonObject().also { member.add("custom_field_answers", it) }
                    value.asJsonArray.map { it.asJsonObject }.forEach { answer ->
                        call.store.require("custom_fields", answer.long("id"))
                        answers.add(answer.long("id").toString(), answer.deepCopy())
                    }
                }
                // An uploaded asset becomes the member's avatar.
                "avatar_id" -> {
                    member.add(key, value.deepCopy())
                    member.addProperty("avatar_url", value.asString.toLongOrNull()?.let { MediaRoutes.asset(call.store, it) }?.str("asset_url") ?: "")
                }
                else -> member.add(key, value.deepCopy())
            }
        }
        member.addProperty("name", "${member.str("first_name")} ${member.str("last_name")}".trim())
        if (body.getAsJsonObject("enabled_features_overrides")?.has("private_chat") == true) {
            RealtimeServer.publish(call.store.network.str("channel_name"), "update_member_private_chat", JsonObject().apply {
                addProperty("user_id", member.long("id"))
                addProperty("private_chat", member.getAsJsonObject("enabled_features").bool("private_chat", true))
            })
        }
        return StartRoutes.user(call, member)
    }

    // ---------------------------------------------------------------------------------------
    // Bundles and plans

    private fun bundle(call: Call): JsonObject = call.store.require("bundles", call.id("bundle_id"))

    private fun plan(bundle: JsonObject, planId: Long): JsonObject =
        bundle.items("plans").map { it.asJsonObject }.firstOrNull { it.long("id") == planId }
            ?: throw ApiError(404, "No such plan in ${bundle.str("name")}")

    /** A plan that costs something (or needs tokens) can't be had here: nothing takes a payment. */
    private fun requireNoPayment(plan: JsonObject) {
        if (plan.int("amount") > 0 || plan.str("payment_platform") == "web3") {
            throw ApiError(402, "Payment required: ${plan.str("name")} is a paid plan and no payment was made")
        }
    }

    private fun bundleFor(call: Call, bundle: JsonObject): JsonObject = bundle.deepCopy().apply {
        addProperty("can_buy", !bundle.bool("archived") && activeMembership(call, bundle.long("id")) == null)
    }

    private fun taxInfo(call: Call): JsonObject {
        val plan = plan(bundle(call), call.id("plan_id"))
        val body = call.obj
        val country = body.str("country").trim().uppercase()
        val taxId = body.str("tax_id").trim().uppercase()
        val taxes = JsonArray()
        if (plan.int("amount") > 0) {
            call.store.objects("tax_rates").filter { it.str("country") == country }.forEach { rate ->
                taxes.add(JsonObject().apply {
                    addProperty("name", rate.str("name"))
                    addProperty("amount", Math.round(plan.int("amount") * rate.get("percent").asDouble / 100.0).toInt())
                    addProperty("currency", plan.str("currency"))
                })
            }
        }
        return JsonObject().apply {
            addProperty("is_tax_id_valid", Regex("[A-Z]{2}[0-9A-Z]{5,}").matches(taxId))
            add("taxes", taxes)
        }
    }

    private fun buyBundle(call: Call): JsonObject {
        StartRoutes.network(call)
        val bundle = bundle(call)
        val plan = plan(bundle, call.id("plan_id"))
        val bundleId = bundle.long("id")
        if (bundle.bool("archived")) throw ApiError(422, "${bundle.str("name")} can no longer be joined")
        if (activeMembership(call, bundleId) != null) throw ApiError(409, "You already have ${bundle.str("name")}")
        requireNoPayment(plan)
        call.store.add("bundle_memberships", JsonObject().apply {
            addProperty("id", call.store.nextId())
            addProperty("member_id", call.memberId)
            addProperty("bundle_id", bundleId)
            addProperty("plan_id", plan.long("id"))
            addProperty("status", "active")
            addProperty("created_at", Instant.now().toString())
            call.query("wallet")?.let { addProperty("wallet", it) }
        })
        val member = call.member
        member.add("subscribed_bundle_ids", idArray(member.ids("subscribed_bundle_ids") + bundleId))
        member.add("previously_bought_bundle_ids", idArray(member.ids("previously_bought_bundle_ids") + bundleId))
        return JsonObject()
    }

    private fun memberships(call: Call): List<JsonObject> =
        call.store.objects("bundle_memberships").filter { it.long("member_id") == call.memberId }

    private fun activeMembership(call: Call, bundleId: Long): JsonObject? =
        memberships(call).firstOrNull { it.long("bundle_id") == bundleId && it.str("status") == "active" }

    private fun membershipPlan(call: Call, membership: JsonObject): JsonObject =
        plan(call.store.require("bundles", membership.long("bundle_id")), membership.long("plan_id"))

    /** The summary's lists, each with the memberships it holds. */
    private val purchaseLists: Map<String, (JsonObject, JsonObject) -> Boolean> = linkedMapOf(
        "subscriptions" to { m, p -> m.str("status") == "active" && p.int("amount") > 0 && p.str("interval") != "one_time" },
        "purchases" to { m, p -> m.str("status") == "active" && p.int("amount") > 0 && p.str("interval") == "one_time" },
        "free" to { m, p -> m.str("status") == "active" && p.int("amount") <= 0 && p.str("payment_platform") != "web3" },
        "token_gated" to { m, p -> m.str("status") == "active" && p.str("payment_platform") == "web3" },
        "other" to { _, _ -> false },
        "pending" to { m, _ -> m.str("status") == "pending" },
        "past_subscriptions" to { m, _ -> m.str("status") == "canceled" },
        "imported" to { m, _ -> m.str("status").startsWith("imported") }
    )

    private fun purchases(call: Call, test: (JsonObject, JsonObject) -> Boolean): List<JsonElement> =
        memberships(call).filter { test(it, membershipPlan(call, it)) }.map { membership ->
            val bundle = call.store.require("bundles", membership.long("bundle_id"))
            JsonObject().apply {
                addProperty("id", bundle.long("id"))
                addProperty("name", bundle.str("name"))
                addProperty("external", bundle.str("bundle_type").startsWith("external"))
                add("avatar_urls", bundle.get("avatar_urls")?.deepCopy() ?: JsonArray())
                addProperty("subscription_status", membership.str("status"))
            }
        }

    /** Charges to come: the paid subscriptions still active (none can be made here, nothing takes a payment). */
    private fun upcomingCharges(call: Call): List<JsonElement> =
        memberships(call).filter { purchaseLists.getValue("subscriptions")(it, membershipPlan(call, it)) }.map { subscription(call, it) }

    private fun subscription(call: Call, membership: JsonObject): JsonObject {
        val plan = membershipPlan(call, membership)
        val started = Instant.parse(membership.str("created_at"))
        val period = if (plan.str("interval") == "year") 365L else 30L
        return JsonObject().apply {
            addProperty("id", membership.long("id"))
            addProperty("bundle_id", membership.long("bundle_id"))
            addProperty("status", membership.str("status"))
            add("plan", plan.deepCopy())
            addProperty("cancel_at_period_end", false)
            addProperty("created_at", started.toString())
            addProperty("started_at", started.toString())
            addProperty("current_period_end", started.plus(period, ChronoUnit.DAYS).toString())
            if (membership.has("canceled_at")) addProperty("canceled_at", membership.str("canceled_at"))
        }
    }

    /** A bundle the member holds, with the subscription to its plan (no invoice or card: nothing was charged). */
    private fun purchasedBundle(call: Call, membership: JsonObject): JsonObject =
        bundleFor(call, call.store.require("bundles", membership.long("bundle_id"))).apply {
            add("subscription", subscription(call, membership))
            add("invoices", JsonObject().apply { add("items", JsonArray()); addProperty("total_count", 0) })
            add("card", JsonObject())
            addProperty("can_resubscribe", !call.store.require("bundles", membership.long("bundle_id")).bool("archived"))
            membership.get("gates_status")?.let { add("gates_status", it) }
        }

    // ---------------------------------------------------------------------------------------
    // Wallets

    private fun wallets(call: Call): JsonArray =
        call.member.getAsJsonArray("wallets") ?: JsonArray().also { call.member.add("wallets", it) }

    private fun walletFor(call: Call, wallet: JsonObject): JsonObject = wallet.deepCopy().apply {
        addProperty("purchase_count", memberships(call).count { it.str("wallet").equals(wallet.str("address"), ignoreCase = true) })
    }

    // ---------------------------------------------------------------------------------------
    // Helpers

    /** The member's own [key], made from data.json's "member_defaults" (or empty) the first time it changes. */
    private fun own(call: Call, member: JsonObject, key: String): JsonElement {
        if (!member.has(key)) member.add(key, call.store.obj("member_defaults").get(key)?.deepCopy()
            ?: if (key == "enabled_features") JsonObject() else JsonArray())
        return member.get(key)
    }

    private fun JsonObject.ids(key: String): List<Long> = getAsJsonArray(key)?.map { it.asLong }.orEmpty()

    /** The items of a list the data holds in the app's ListData shape ({"items": [...]}) or as a plain list. */
    private fun JsonObject.items(key: String): List<JsonElement> = when (val v = get(key)) {
        is JsonArray -> v.toList()
        is JsonObject -> v.getAsJsonArray("items")?.toList().orEmpty()
        else -> emptyList()
    }

    private fun idArray(ids: Collection<Long>) = JsonArray().apply { ids.distinct().forEach { add(it) } }
}
