// Stand-in for the app's backend (the *.example hosts), which can't be had here: a small HTTP
// server on this machine that the start and the tests run. It holds its data in memory and
// answers from what it holds and what it is sent. Here: its frame and what the start calls (the
// PAK configuration) and sign-in (SignIn.kt, a plain stand-in); each part adds the endpoints its
// jobs call. Payments answer unpaid unless a test's own call marks a transaction paid.
package backend

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.ConcurrentHashMap

class StubBackend(private val port: Int) {

    val gson = Gson()
    private var server: HttpServer? = null
    private val routes = mutableListOf<Route>()

    /** The PAK client and health configuration that the app refreshes at start. */
    val pakConfig = ConcurrentHashMap<String, Any>(
        mapOf(
            "pzuContactUrl" to "https://portal.example/kontakt",
            "inPzuUrlBase" to "https://portal.example/inpzu",
            "nofeUrlBase" to "https://portal.example/nofe",
        )
    )
    val healthPakConfig = ConcurrentHashMap<String, Any>(mapOf("diagnosticTimeLimit" to 30L))

    /** The documents and files that the app downloads, by id: their contents. */
    val documents = ConcurrentHashMap<String, String>()

    /** Transactions that a test marked paid; every other one answers unpaid. */
    val paidTransactions: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** What the server was asked, "METHOD path" each, in order. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    class Request(val method: String, val uri: URI, val body: String, val headers: Map<String, String>)

    class Response(val status: Int, val body: String)

    private class Route(val method: String, val path: Regex, val handler: (Request, MatchResult) -> Response)

    init {
        get("/pak-klient-backend/api/cfg/?") { _, _ -> json(pakConfig) }
        get("/pak-zdrowie-backend/api/cfg/?") { _, _ -> json(healthPakConfig) }
        get(".*/download/doc/([^/]+)") { _, m -> documents[m.groupValues[1]]?.let { Response(200, it) } ?: json(null, 404) }
        get(".*/download/file") { r, _ -> documents[r.headers["Fileid"].orEmpty()]?.let { Response(200, it) } ?: json(null, 404) }
    }

    /** The sign-in side: users, paired devices, tickets and tokens. */
    val signIn = SignIn(this)
    val dashboard = Dashboard(this)
    val voyager = Voyager(this)
    val sport = Sport(this)
    val health = Health(this)
    val screens = Screens(this)
    val payments = Payments(this)
    val auto = Auto(this)
    val home = Home(this)
    val discounts = Discounts(this)
    val callback = Callback(this)
    val push = Push(this)
    val offers = Offers(this)

    fun get(path: String, handler: (Request, MatchResult) -> Response) = route("GET", path, handler)

    fun post(path: String, handler: (Request, MatchResult) -> Response) = route("POST", path, handler)

    fun route(method: String, path: String, handler: (Request, MatchResult) -> Response) {
        synchronized(routes) { routes.add(Route(method, Regex(path), handler)) }
    }

    fun json(value: Any?, status: Int = 200) = Response(status, gson.toJson(value))

    fun start(): StubBackend {
        val httpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        httpServer.createContext("/") { exchange -> exchange.use { answer(it) } }
        httpServer.start()
        server = httpServer
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange) {
        val request = Request(
            exchange.requestMethod,
            exchange.requestURI,
            exchange.requestBody.readBytes().toString(Charsets.UTF_8),
            exchange.requestHeaders.mapValues { it.value.joinToString(",") },
        )
        requests.add("${request.method} ${request.uri.path}")
        val matched = synchronized(routes) { routes.toList() }.firstNotNullOfOrNull { route ->
            route.path.matchEntire(request.uri.path)?.takeIf { route.method == request.method }?.let { route to it }
        }
        val response = try {
            matched?.let { (route, match) -> route.handler(request, match) }
                ?: json(mapOf("errorKey" to "NOT_FOUND", "path" to request.uri.path), 404)
        } catch (e: Exception) {
            e.printStackTrace()
            json(mapOf("errorKey" to "INTERNAL_ERROR", "message" to e.toString()), 500)
        }
        val bytes = response.body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(response.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }
}
