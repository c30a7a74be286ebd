/*
 * Stand-in for the app's server: its data, held in memory. Loaded at start from data.json beside
 * this file (the network, its spaces, a host member and what members can't create in the app);
 * everything else comes from what the app sends. Each area keeps its things in named lists.
 */
package stubs.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.UUID

/** A token the store gave: an application token (no member) or a member's user token. */
class Session(val token: String, val memberId: Long?)

class Store {
    companion object {
        val gson: Gson = GsonBuilder().serializeNulls().create()

        /** data.json: `syrino.server.data`, else stubs/server/data.json under the working folder. */
        val dataFile: File
            get() = File(System.getProperty("syrino.server.data") ?: "stubs/server/data.json")
    }

    lateinit var data: JsonObject
        private set
    private val sessions = HashMap<String, Session>()
    private var lastId = 0L

    init { reset() }

    /** Back to the data file's contents: no tokens, no members or things the app made. */
    @Synchronized
    fun reset() {
        data = JsonParser.parseString(dataFile.readText()).asJsonObject
        sessions.clear()
        lastId = 100000L
    }

    /** The list [name] of the data (made empty when the data has none). */
    @Synchronized
    fun list(name: String): JsonArray =
        data.getAsJsonArray(name) ?: JsonArray().also { data.add(name, it) }

    /** The object [name] of the data (made empty when the data has none). */
    @Synchronized
    fun obj(name: String): JsonObject =
        data.getAsJsonObject(name) ?: JsonObject().also { data.add(name, it) }

    fun objects(name: String): List<JsonObject> = list(name).map { it.asJsonObject }

    fun find(name: String, id: Long): JsonObject? = objects(name).firstOrNull { it.long("id") == id }

    /** The object [id] of list [name], or a 404 answer. */
    fun require(name: String, id: Long): JsonObject = find(name, id) ?: throw ApiError(404, "No such item: $id")

    fun add(name: String, item: JsonObject): JsonObject { list(name).add(item); return item }

    fun remove(name: String, id: Long): Boolean = list(name).removeAll { it.asJsonObject.long("id") == id }

    @Synchronized
    fun nextId(): Long = ++lastId

    /** The network this app serves (the first of "networks"). */
    val network: JsonObject get() = objects("networks").first()
    val networkId: Long get() = network.long("id")

    fun member(id: Long): JsonObject? = find("members", id)

    @Synchronized
    fun newToken(memberId: Long?): String {
        val token = UUID.randomUUID().toString().replace("-", "")
        sessions[token] = Session(token, memberId)
        return token
    }

    @Synchronized
    fun session(token: String?): Session? = token?.let { sessions[it] }

    @Synchronized
    fun endSession(token: String) { sessions.remove(token) }
}

/** A page of [items] in the shape of the app's ListData: page (from 1) and per_page from the query. */
fun Call.page(items: List<JsonElement>, perPageDefault: Int = 20): JsonObject {
    val perPage = queryInt("per_page", queryInt("page_size", perPageDefault)).coerceAtLeast(1)
    val page = queryInt("page", 1).coerceAtLeast(1)
    val from = ((page - 1) * perPage).coerceAtMost(items.size)
    val to = (from + perPage).coerceAtMost(items.size)
    return JsonObject().apply {
        add("items", JsonArray().apply { items.subList(from, to).forEach { add(it.deepCopy()) } })
        addProperty("total_count", items.size)
        addProperty("total_count_before", from)
        addProperty("total_count_after", items.size - to)
    }
}

fun JsonObject.long(key: String, defaultValue: Long = -1L): Long =
    get(key)?.takeIf { it.isJsonPrimitive }?.asLong ?: defaultValue

fun JsonObject.int(key: String, defaultValue: Int = 0): Int =
    get(key)?.takeIf { it.isJsonPrimitive }?.asInt ?: defaultValue

fun JsonObject.str(key: String, defaultValue: String = ""): String =
    get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: defaultValue

fun JsonObject.bool(key: String, defaultValue: Boolean = false): Boolean =
    get(key)?.takeIf { it.isJsonPrimitive }?.asBoolean ?: defaultValue

/** A copy of this object with [key] removed (for fields a member never sees, like a password). */
fun JsonObject.without(vararg keys: String): JsonObject = deepCopy().apply { keys.forEach { remove(it) } }
