/*
 * Stand-in for the app's API server (the platform's server is not here). A small working server on
 * a free loopback port: JDK HttpServer, Gson, the data in memory (Store, loaded from data.json).
 * Every answer is computed from what the store holds and what the request says. It is compiled as
 * a test source root and started in the tests' JVM before the app (ServerHarness, LaunchApp);
 * `syrino.server.url` points the app at it. Each area's routes are in their own file.
 */
package stubs.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

/** An error answer in the shape the app's CommandError reads: {"error": message}. */
class ApiError(val status: Int, override val message: String) : RuntimeException(message)

/** A redirect answer (302 with its Location), for the stand-in's web pages (single sign-on). */
class Redirect(val location: String)

/** One area's routes (start, feed, chat, ...): registered on the server at its start. */
interface RouteArea {
    fun register(router: Router)
}

/** Who may call a route: anyone (sign-up and token creation), or a caller with a token the store gave. */
enum class Access { OPEN, TOKEN }

class Route(val method: String, val pattern: List<String>, val access: Access, val handler: (Call) -> Any?)

class Router {
    val routes = mutableListOf<Route>()

    private fun add(method: String, path: String, access: Access, handler: (Call) -> Any?) {
        routes += Route(method, path.trim('/').split('/'), access, handler)
    }

    fun get(path: String, access: Access = Access.TOKEN, handler: (Call) -> Any?) = add("GET", path, access, handler)
    fun post(path: String, access: Access = Access.TOKEN, handler: (Call) -> Any?) = add("POST", path, access, handler)
    fun put(path: String, access: Access = Access.TOKEN, handler: (Call) -> Any?) = add("PUT", path, access, handler)
    fun patch(path: String, access: Access = Access.TOKEN, handler: (Call) -> Any?) = add("PATCH", path, access, handler)
    fun delete(path: String, access: Access = Access.TOKEN, handler: (Call) -> Any?) = add("DELETE", path, access, handler)

    /** The route for [method] and [segments] with the values of its `{name}` segments, or null. */
    fun match(method: String, segments: List<String>): Pair<Route, Map<String, String>>? {
        for (route in routes) {
            if (route.method != method || route.pattern.size != segments.size) continue
            val params = HashMap<String, String>()
            val matches = route.pattern.indices.all { i ->
                val part = route.pattern[i]
                if (part.startsWith("{")) { params[part.trim('{', '}')] = segments[i]; true } else part == segments[i]
            }
            if (matches) return route to params
        }
        return null
    }
}

/** One request as a route sees it. */
class Call(
    val method: String,
    val params: Map<String, String>,
    val query: Map<String, List<String>>,
    val headers: Map<String, String>,
    val body: String,
    val store: Store,
    /** The caller's session, from its bearer token (null on an open route without one). */
    val session: Session?
) {
    val json: JsonElement by lazy { if (body.isBlank()) JsonNull.INSTANCE else JsonParser.parseString(body) }

    /** The body as an object; a body that is no object reads as an empty one. */
    val obj: JsonObject get() = json.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()

    fun param(name: String): String = params[name] ?: throw ApiError(400, "Missing $name")
    fun id(name: String): Long = param(name).toLongOrNull() ?: throw ApiError(400, "Bad $name")
    fun query(name: String): String? = query[name]?.firstOrNull()
    fun queryLong(name: String): Long? = query(name)?.toLongOrNull()
    fun queryInt(name: String, defaultValue: Int): Int = query(name)?.toIntOrNull() ?: defaultValue
    fun <T> bodyAs(type: Class<T>): T = Store.gson.fromJson(body, type)

    /** The signed-in member of this call; 401 for a call with no user token. */
    val member: JsonObject get() = session?.memberId?.let { store.member(it) } ?: throw ApiError(401, "Not signed in")
    val memberId: Long get() = member.get("id").asLong
}

object StandInServer {
    private var server: HttpServer? = null
    val store = Store()
    val router = Router()

    /** The areas whose routes the server serves; each file adds its own. */
    private val areas: List<RouteArea> = listOf(
        StartRoutes, FeedRoutes, ChatRoutes, EventRoutes, CourseRoutes, PeopleRoutes, SettingsRoutes, MediaRoutes, RealtimeRoutes
    )

    /** Called with each handled request (method and path), for who wants to know. */
    @Volatile var onRequest: ((String, String) -> Unit)? = null

    private var lastPort = 0
    val port: Int get() = lastPort
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /** Starts the server (once) on a free loopback port and gives its base URL. */
    @Synchronized
    fun start(): String {
        if (server == null) {
            areas.forEach { it.register(router) }
            // After a stop, the same port again: the app reads the server's URL once.
            val created = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), lastPort), 0)
            lastPort = created.address.port
            created.createContext("/") { exchange -> handle(exchange) }
            created.executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "stand-in-server").apply { isDaemon = true } }
            created.start()
            server = created
        }
        return baseUrl
    }

    /** Stops answering (connections are refused) until [start] is called again. */
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
        router.routes.clear()
    }

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod.uppercase()
        val path = exchange.requestURI.rawPath.trim('/')
        var status = 200
        var answer: Any?
        try {
            val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to (it.value.firstOrNull() ?: "") }
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val (route, params) = router.match(method, path.split('/').map { decode(it) })
                ?: throw ApiError(404, "No route for $method /$path")
            val session = store.session(bearer(headers["authorization"]))
            if (route.access == Access.TOKEN && session == null) throw ApiError(401, "Invalid token")
            onRequest?.invoke(method, path)
            val call = Call(method, params, parseQuery(exchange.requestURI.rawQuery), headers, body, store, session)
            answer = synchronized(store) { route.handler(call) }
        } catch (e: ApiError) {
            if (e.status == 404 && e.message.startsWith("No route")) System.err.println("stand-in server: ${e.message}")
            status = e.status
            answer = JsonObject().apply { addProperty("error", e.message) }
        } catch (e: Exception) {
            status = 500
            answer = JsonObject().apply { addProperty("error", e.toString()) }
        }
        if (answer is Redirect) {
            exchange.responseHeaders.add("Location", answer.location)
            exchange.sendResponseHeaders(302, -1)
            exchange.close()
            return
        }
        val text = when (answer) {
            null, Unit -> "{}"
            is String -> answer
            else -> Store.gson.toJson(answer)
        }
        if (System.getProperty("syrino.server.log") == "true") println("stand-in server: $method /$path -> $status")
        val bytes = text.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun bearer(header: String?): String? =
        header?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() }

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

    private fun parseQuery(raw: String?): Map<String, List<String>> {
        if (raw.isNullOrEmpty()) return emptyMap()
        return raw.split('&').filter { it.isNotEmpty() }.map {
            val eq = it.indexOf('=')
            if (eq < 0) decode(it) to "" else decode(it.substring(0, eq)) to decode(it.substring(eq + 1))
        }.groupBy({ it.first.removeSuffix("[]") }, { it.second })
    }
}
